package com.norvoto.sale.starter.patch.model.topic;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 已上传的话题图片
 */
@Getter
@Setter
public class TopicImageModel implements Serializable {
    //图片地址
    private String filePath;
    //图片宽高比
    private float aspectRatio;
}
