package com.lorvato.common.model;

import java.io.Serializable;

/**
 * 推送消息（好友申请页只声明了这个类型的字段）
 */
public class BaseMessage implements Serializable {
}
