package com.norvoto.sale.starter.patch.model.topic;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Setter;

/**
 * 发帖请求对象
 */
@Setter
public class AddThemeTopic implements Serializable {
    //发帖人ID
    private String userId;
    //发帖人学校ID
    private String schoolId;
    //发帖人学校名称
    private String schoolName;
    //帖子类型
    private int topicType;
    //帖子来源类型
    private int topicSourceType;
    //话题内容
    private ArrayList<AddTopicContent> contentList;
}
