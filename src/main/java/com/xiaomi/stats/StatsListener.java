package com.xiaomi.stats;

/**
 * The push service's listener for the statistics, registered by StatsManager.init; it keeps the
 * manager it was made for.
 */
class StatsListener {
    final StatsManager manager;

    StatsListener(StatsManager manager) {
        this.manager = manager;
    }
}
