package com.norvoto.sale.starter.patch.model.topic;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 话题内容：文字或图片
 */
@Getter
@Setter
public class TopicContent implements Serializable {
    //内容类型 1 图片 2 文字
    private int contentType;
    //文字内容或图片地址
    private String contentText;
    //图片宽高比
    private String contentRatio;
    //是否为"添加图片"占位项, 不来自接口
    private boolean addFlag;
}
