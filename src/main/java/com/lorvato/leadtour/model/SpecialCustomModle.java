package com.lorvato.leadtour.model;

/**
 * 提交定制需求的返回：新建的定制记录（只判断是否为空）
 */
public class SpecialCustomModle {
}
