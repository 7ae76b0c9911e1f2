/*
 * A user who liked a topic, with Lombok getters and setters for every field.
 */
package com.norvoto.sale.starter.patch.model.topic;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 话题点赞人
 */
@Getter
@Setter
public class TopicDetailPraiser implements Serializable {
    /**
     * Boxed Integer, so an absent id stays null rather than 0.
     */
    private Integer userId;//点赞用户ID
    private String headico;//头像
    private String nickname;//昵称
}
