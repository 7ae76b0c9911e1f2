/*
 * Holds a parsed schedule detail built from three lists and turns JSON into that shape with Gson.
 * The lists are the shift definitions (scheduleTime), the dated assignments (scheduleList) and the
 * days shown (scheduleDate). Gson fills the private fields by matching each JSON key to a field of
 * the same name, so these field names are the wire format and renaming one leaves that list null.
 * There are two entry points with the same parsing steps: build() reads the JSON kept in the str
 * field, and the nested Jsoner reads a JsonElement handed to it. Both catch JsonSyntaxException,
 * print it and return null instead of throwing.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;

import java.io.Serializable;
import java.util.List;

/**
 * 排班详情
 */
public class PartTimeScheudleDetailItem implements Serializable{

    /**
     * scheduleTime : [{"id":704,"orgId":13,"scheduleType":null,"startDate":"12:30:00","endDate":"14:30:00","scheduleName":"班次1","status":1},{"id":705,"orgId":13,"scheduleType":null,"startDate":"14:30:00","endDate":"16:30:00","scheduleName":"班次2","status":1},{"id":706,"orgId":13,"scheduleType":null,"startDate":"16:30:00","endDate":"18:30:00","scheduleName":"班次3","status":1},{"id":707,"orgId":13,"scheduleType":null,"startDate":"18:30:00","endDate":"20:30:00","scheduleName":"班次4","status":1},{"id":708,"orgId":13,"scheduleType":null,"startDate":"20:30:00","endDate":"22:30:00","scheduleName":"班次5","status":1}]
     * scheduleDate : [{"date":"2015-12-21","week":"星期一","today":0},{"date":"2015-12-22","week":"星期二","today":0},{"date":"2015-12-23","week":"星期三","today":0},{"date":"2015-12-24","week":"星期四","today":1},{"date":"2015-12-25","week":"星期五","today":0},{"date":"2015-12-26","week":"星期六","today":0},{"date":"2015-12-27","week":"星期日","today":0}]
     */
    String str = "{\"scheduleTime\":[{\"id\":704,\"orgId\":13,\"scheduleType\":null,\"startDate\":\"12:30:00\",\"endDate\":\"14:30:00\",\"scheduleName\":\"班次1\",\"status\":1},{\"id\":705,\"orgId\":13,\"scheduleType\":null,\"startDate\":\"14:30:00\",\"endDate\":\"16:30:00\",\"scheduleName\":\"班次2\",\"status\":1},{\"id\":706,\"orgId\":13,\"scheduleType\":null,\"startDate\":\"16:30:00\",\"endDate\":\"18:30:00\",\"scheduleName\":\"班次3\",\"status\":1},{\"id\":707,\"orgId\":13,\"scheduleType\":null,\"startDate\":\"18:30:00\",\"endDate\":\"20:30:00\",\"scheduleName\":\"班次4\",\"status\":1},{\"id\":708,\"orgId\":13,\"scheduleType\":null,\"startDate\":\"20:30:00\",\"endDate\":\"22:30:00\",\"scheduleName\":\"班次5\",\"status\":1}],\"scheduleList\":[{\"scheduleName\":\"班次1\",\"allName\":\"张一|王二|赵三\",\"endDate\":\"2015-12-22\",\"startTime\":\"12:30:00\",\"endTime\":\"14:30:00\",\"scheduleId\":704,\"startDate\":\"2015-12-22\",\"status\":1},{\"scheduleName\":\"班次2\",\"allName\":\"张一|王二|赵三\",\"endDate\":\"2015-12-22\",\"startTime\":\"14:30:00\",\"endTime\":\"16:30:00\",\"scheduleId\":705,\"startDate\":\"2015-12-22\",\"status\":1},{\"scheduleName\":\"班次3\",\"allName\":\"赵三\",\"endDate\":\"2015-12-22\",\"startTime\":\"16:30:00\",\"endTime\":\"18:30:00\",\"scheduleId\":706,\"startDate\":\"2015-12-22\",\"status\":2},{\"scheduleName\":\"班次1\",\"allName\":\"王二\",\"endDate\":\"2015-12-23\",\"startTime\":\"12:30:00\",\"endTime\":\"14:30:00\",\"scheduleId\":704,\"startDate\":\"2015-12-23\",\"status\":1},{\"scheduleName\":\"班次2\",\"allName\":\"王二\",\"endDate\":\"2015-12-23\",\"startTime\":\"14:30:00\",\"endTime\":\"16:30:00\",\"scheduleId\":705,\"startDate\":\"2015-12-23\",\"status\":1},{\"scheduleName\":\"班次1\",\"allName\":\"张一|王二\",\"endDate\":\"2015-12-24\",\"startTime\":\"12:30:00\",\"endTime\":\"14:30:00\",\"scheduleId\":704,\"startDate\":\"2015-12-24\",\"status\":1},{\"scheduleName\":\"班次2\",\"allName\":\"王二\",\"endDate\":\"2015-12-24\",\"startTime\":\"14:30:00\",\"endTime\":\"16:30:00\",\"scheduleId\":705,\"startDate\":\"2015-12-24\",\"status\":1},{\"scheduleName\":\"班次1\",\"allName\":\"王二\",\"endDate\":\"2015-12-25\",\"startTime\":\"12:30:00\",\"endTime\":\"14:30:00\",\"scheduleId\":704,\"startDate\":\"2015-12-25\",\"status\":1},{\"scheduleName\":\"班次2\",\"allName\":\"张一|王二\",\"endDate\":\"2015-12-25\",\"startTime\":\"14:30:00\",\"endTime\":\"16:30:00\",\"scheduleId\":705,\"startDate\":\"2015-12-25\",\"status\":1},{\"scheduleName\":\"班次1\",\"allName\":\"王二\",\"endDate\":\"2015-12-26\",\"startTime\":\"12:30:00\",\"endTime\":\"14:30:00\",\"scheduleId\":704,\"startDate\":\"2015-12-26\",\"status\":1},{\"scheduleName\":\"班次2\",\"allName\":\"王二\",\"endDate\":\"2015-12-26\",\"startTime\":\"14:30:00\",\"endTime\":\"16:30:00\",\"scheduleId\":705,\"startDate\":\"2015-12-26\",\"status\":1},{\"scheduleName\":\"班次1\",\"allName\":\"王二\",\"endDate\":\"2015-12-27\",\"startTime\":\"12:30:00\",\"endTime\":\"14:30:00\",\"scheduleId\":704,\"startDate\":\"2015-12-27\",\"status\":1},{\"scheduleName\":\"班次2\",\"allName\":\"张一|王二\",\"endDate\":\"2015-12-27\",\"startTime\":\"14:30:00\",\"endTime\":\"16:30:00\",\"scheduleId\":705,\"startDate\":\"2015-12-27\",\"status\":1},{\"scheduleName\":\"班次3\",\"allName\":\"张一\",\"endDate\":\"2015-12-27\",\"startTime\":\"16:30:00\",\"endTime\":\"18:30:00\",\"scheduleId\":706,\"startDate\":\"2015-12-27\",\"status\":1},{\"scheduleName\":\"班次5\",\"allName\":\"张一\",\"endDate\":\"2015-12-27\",\"startTime\":\"20:30:00\",\"endTime\":\"22:30:00\",\"scheduleId\":708,\"startDate\":\"2015-12-27\",\"status\":1}],\"scheduleDate\":[{\"date\":\"2015-12-21\",\"week\":\"星期一\",\"today\":0},{\"date\":\"2015-12-22\",\"week\":\"星期二\",\"today\":0},{\"date\":\"2015-12-23\",\"week\":\"星期三\",\"today\":0},{\"date\":\"2015-12-24\",\"week\":\"星期四\",\"today\":1},{\"date\":\"2015-12-25\",\"week\":\"星期五\",\"today\":0},{\"date\":\"2015-12-26\",\"week\":\"星期六\",\"today\":0},{\"date\":\"2015-12-27\",\"week\":\"星期日\",\"today\":0}]}";

    /**
     * id : 704
     * orgId : 13
     * scheduleType : null
     * startDate : 12:30:00
     * endDate : 14:30:00
     * scheduleName : 班次1
     * status : 1
     */

    private List<ScheduleTimeEntity> scheduleTime;
    /**
     * scheduleName : 班次1
     * endDate : 2015-12-22
     * startTime : 12:30:00
     * endTime : 14:30:00
     * scheduleId : 704
     * startDate : 2015-12-22
     * status : 1
     */

    private List<ScheduleListEntity> scheduleList;
    /**
     * date : 2015-12-21
     * week : 星期一
     * today : 0
     */

    private List<ScheduleDateEntity> scheduleDate;

    /**
     * The setters store the given list reference without copying it, so a caller that later
     * changes that list also changes what this object holds.
     */
    public void setScheduleTime(List<ScheduleTimeEntity> scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setScheduleList(List<ScheduleListEntity> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public void setScheduleDate(List<ScheduleDateEntity> scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    /**
     * Each getter returns the stored list itself, or null when nothing was assigned; Gson leaves a
     * list null when its key is absent from the JSON, so callers that iterate need a null check.
     */
    public List<ScheduleTimeEntity> getScheduleTime() {
        return scheduleTime;
    }

    public List<ScheduleListEntity> getScheduleList() {
        return scheduleList;
    }

    public List<ScheduleDateEntity> getScheduleDate() {
        return scheduleDate;
    }

    /**
     * One shift definition. In the embedded JSON, startDate and endDate hold times of day such as
     * "12:30:00", not dates. The id is what ScheduleListEntity.scheduleId refers to, for example
     * id 704 and the entries whose scheduleId is 704.
     */
    public static class ScheduleTimeEntity implements Serializable {
        private int id;
        private int orgId;
        /**
         * Declared as Object, so Gson picks the runtime type from the JSON value: null stays null,
         * a string becomes String, a number becomes Double and an object becomes a map. Check the
         * type before casting it.
         */
        private Object scheduleType;
        private String startDate;
        private String endDate;
        private String scheduleName;
        /**
         * A missing key leaves 0, which differs from the 1 and 2 that appear in the embedded JSON.
         */
        private int status;

        public void setId(int id) {
            this.id = id;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public void setScheduleType(Object scheduleType) {
            this.scheduleType = scheduleType;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setScheduleName(String scheduleName) {
            this.scheduleName = scheduleName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getId() {
            return id;
        }

        public int getOrgId() {
            return orgId;
        }

        public Object getScheduleType() {
            return scheduleType;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getScheduleName() {
            return scheduleName;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * One shift placed on a date. Unlike ScheduleTimeEntity, startDate and endDate here hold
     * calendar dates, while startTime and endTime hold times of day. In the embedded data,
     * startDate equals endDate in every entry.
     */
    public static class ScheduleListEntity implements Serializable {
        private String scheduleName;
        /**
         * In the embedded JSON this holds one or more names joined by "|". String.split takes a
         * regex, so a caller splitting on the bar must escape it, or the text will break apart at
         * every character.
         */
        private String allName;
        private String endDate;
        private String startTime;
        private String endTime;
        /**
         * Points at ScheduleTimeEntity.id. The same shift on different days repeats the value: 704
         * appears once for each date that has that shift.
         */
        private int scheduleId;
        private String startDate;
        private int status;

        //额外字段
        private boolean isFirstItem;

        /**
         * The JSON carries no isFirstItem key, so after parsing this is false until setIsFirstItem
         * is called. Gson reads fields rather than accessors, so the setter's name has no effect
         * on parsing.
         */
        public boolean isFirstItem() {
            return isFirstItem;
        }

        public void setIsFirstItem(boolean isFirstItem) {
            this.isFirstItem = isFirstItem;
        }

        public void setScheduleName(String scheduleName) {
            this.scheduleName = scheduleName;
        }

        public void setAllName(String allName) {
            this.allName = allName;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getScheduleName() {
            return scheduleName;
        }

        public String getAllName() {
            return allName;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getScheduleId() {
            return scheduleId;
        }

        public String getStartDate() {
            return startDate;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * One displayed day, holding a date string, a weekday name string and an int today flag.
     */
    public static class ScheduleDateEntity implements Serializable {
        private String date;
        private String week;
        /**
         * In the embedded JSON, exactly one of the seven entries has today set to 1 and the rest
         * have 0. It is an int, so it is tested as a number, not as a boolean.
         */
        private int today;

        public void setDate(String date) {
            this.date = date;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public int getToday() {
            return today;
        }
    }

    /**
     * Parses the JSON held in str into a new instance rather than filling this one, so the caller
     * must use the returned object. That object is null when parsing fails.
     */
    public PartTimeScheudleDetailItem build() {
        // Starts as null so the method still has a defined value to return when fromJson throws.
        PartTimeScheudleDetailItem wrapper = null;
        Gson gson = new Gson();
        try {
            // The TypeToken captures PartTimeScheudleDetailItem, which is not generic, so it acts
            // the same as passing the class. The nested lists get their element types from the
            // generic field declarations.
            wrapper = gson.fromJson(
                    str,
                    new TypeToken<PartTimeScheudleDetailItem>() {}.getType());
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught. The trace is printed, and the caller learns of
            // the failure only from the null return.
            e.printStackTrace();
        }
        return wrapper;
    }

    /**
     * 获取详情
     */
    public static class PartTimeScheudleDetailItemJsoner implements Jsoner<PartTimeScheudleDetailItem> {


        /**
         * Jsoner adapter that turns an already parsed JsonElement into a detail item. Each call
         * creates its own Gson, so nothing is kept between calls.
         */
        @Override
        public PartTimeScheudleDetailItem build(JsonElement json) {
            PartTimeScheudleDetailItem wrapper = null;
            Gson gson = new Gson();
            try {
                wrapper = gson.fromJson(
                        json,
                        new TypeToken<PartTimeScheudleDetailItem>() {}.getType());
            } catch (JsonSyntaxException e) {
                // Follows the same failure rule as build(). A JSON shape that doesn't match the
                // field types, such as non-numeric text where an int is declared, raises
                // JsonSyntaxException, which is printed and turned into a null result.
                e.printStackTrace();
            }
            return wrapper;
        }
    }
}
