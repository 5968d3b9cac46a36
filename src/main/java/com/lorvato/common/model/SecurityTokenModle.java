package com.lorvato.common.model;

/**
 * 上传用的临时安全凭证（TokenData.securityToken）
 */
public class SecurityTokenModle {
}
