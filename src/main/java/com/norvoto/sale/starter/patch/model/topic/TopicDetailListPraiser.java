/*
 * Carries a praiser total count and a list of TopicDetailPraiser entries. Its nested Jsoner builds
 * one instance by handing the JSON element to JsonUtil.toBean.
 */
package com.norvoto.sale.starter.patch.model.topic;

import com.google.gson.JsonElement;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TopicDetailListPraiser implements Serializable {
    private static final long serialVersionUID = 4649029552722239947L;
    /**
     * The count is stored apart from dataList, so nothing here keeps it equal to dataList.size().
     */
    private Integer totalCount;
    private ArrayList<TopicDetailPraiser> dataList;


    //** json请求返回后的解析器
    public static class TopicDetailListPraiserJsoner implements Jsoner<TopicDetailListPraiser> {
        @Override
        public TopicDetailListPraiser build(JsonElement json) {

            return JsonUtil.toBean(json, TopicDetailListPraiser.class);
        }
    }
}
