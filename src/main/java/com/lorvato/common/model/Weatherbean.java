/*
 * Top level of the weather reply: a list under the HeWeather5 key, where each entry is one
 * Weathernowbean.
 */
package com.lorvato.common.model;

import java.util.List;

/**
 * 天气服务 /v5/now 的回复
 */
public class Weatherbean {
    private List<Weathernowbean> HeWeather5;

    public List<Weathernowbean> getHeWeather5() {
        return HeWeather5;
    }

    public void setHeWeather5(List<Weathernowbean> HeWeather5) {
        this.HeWeather5 = HeWeather5;
    }
}
