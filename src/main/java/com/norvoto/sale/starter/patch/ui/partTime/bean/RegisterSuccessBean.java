/*
 * Carries the result shown after a registration: profit amounts, a registration count, a title,
 * description, display and copy texts, and a link, built from one JSON object by
 * RegisterSuccessBeanJsoner. Gson fills the fields by name, so their being declared after the
 * accessors does not matter.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.util.StringUtil;

import java.io.Serializable;

public class RegisterSuccessBean implements Serializable {

    /**
     * Substitutes an empty string whenever StringUtil.isEmpty reports copyContent empty, unlike
     * getContent, which returns its field raw.
     */
    public String getCopyContent() {
        return   StringUtil.isEmpty(copyContent)?"":copyContent;
    }

    public void setCopyContent(String copyContent) {
        this.copyContent = copyContent;
    }

    private String copyContent;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String content;
    public double getRegisterProfit() {
        return registerProfit;
    }

    public void setRegisterProfit(double registerProfit) {
        this.registerProfit = registerProfit;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }

    public int getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getRegisterOrderProfit() {
        return registerOrderProfit;
    }

    public void setRegisterOrderProfit(double registerOrderProfit) {
        this.registerOrderProfit = registerOrderProfit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Profit amounts are doubles, so fractional JSON values keep their decimals; registerCount is
     * an int, so a fractional count in the JSON fails to parse.
     */
    private double registerProfit;
    private double totalProfit;
    private int registerCount;
    private String description;
    private double registerOrderProfit;
    private String title;

    private String url;


   public static class RegisterSuccessBeanJsoner implements Jsoner<RegisterSuccessBean> {
       @Override
       public RegisterSuccessBean build(JsonElement json) {
           RegisterSuccessBean bean = null;
           Gson gson = new Gson();
           try {
               bean = gson.fromJson(json, new TypeToken<RegisterSuccessBean>() {
               }.getType());
           } catch (JsonSyntaxException e) {
               // On malformed JSON the trace is printed and null is returned, so the caller must
               // handle a null bean.
               e.printStackTrace();
           }
           return bean;
       }
   }
}
