package com.nortalor.flome.entity;

import java.io.Serializable;

/**
 * 这是一个标记接口，表示实体类实现了Serializable接口
 */
public interface JsonTag extends Serializable {

}
