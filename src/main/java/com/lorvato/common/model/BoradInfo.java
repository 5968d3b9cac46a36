/*
 * Carries a list of BoradItem entries as the data payload of a response, on top of the status
 * fields from JsonResult.
 */
package com.lorvato.common.model;

import com.lorvato.leadtour.model.BoradItem;
import java.util.List;

public class BoradInfo extends JsonResult {
    List<BoradItem> data;

    public List<BoradItem> getData() {
        return data;
    }

    public void setData(List<BoradItem> data) {
        this.data = data;
    }
}
