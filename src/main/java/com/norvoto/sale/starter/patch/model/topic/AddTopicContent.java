package com.norvoto.sale.starter.patch.model.topic;

import java.io.Serializable;

import lombok.Setter;

/**
 * 发帖内容：文字或图片
 */
@Setter
public class AddTopicContent implements Serializable {
    //内容类型 1 图片 2 文字
    private int contentType;
    //文字内容或图片地址
    private String contentText;
    //图片宽高比
    private float contentRatio;
}
