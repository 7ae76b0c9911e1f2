/*
 * Serializable holder whose only state is an ArrayList of TopicContent entries, read and replaced
 * through Lombok-generated accessors.
 */
package com.norvoto.sale.starter.patch.model.topic;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TopicContentBase implements Serializable {
    private static final long serialVersionUID = -5803385788222714463L;
    //** 话题文字+图片内容的集合
    private ArrayList<TopicContent> topicContents;
}
