/*
 * Response carrying a list of PeriodServiceentityItem entries as its data. Its success, login and
 * lock checks are inherited from JsonResult.
 */
package com.lorvato.common.model;

import com.lorvato.leadtour.model.PeriodServiceentityItem;

import java.util.List;

public class PeriodServiceentity extends JsonResult {

    private List<PeriodServiceentityItem> data;

    public List<PeriodServiceentityItem> getData() {
        return data;
    }

    public void setData(List<PeriodServiceentityItem> data) {
        this.data = data;
    }
}
