/*
 * Holds a parsed weekly schedule built from three lists and parses it from JSON with Gson. The
 * lists are the days shown (scheduleDate), the shift definitions (scheduleTime) and dated shift
 * records (scheduleList). Gson matches JSON keys to fields by name, so renaming a field drops that
 * key's value. build() parses the JSON held in jsonO and PartTimeScheudleItemJsoner parses a
 * JsonElement; both catch JsonSyntaxException, print it and return null. The nested types share
 * names with those in PartTimeScheudleDetailItem but are separate classes with different fields,
 * so an object of one cannot be passed where the other is expected.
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
 * 兼职排班数据
 */
public class PartTimeScheudleItem implements Serializable {


    /**
     * scheduleDate : [{"date":"2015-12-21","week":"星期一","today":0},{"date":"2015-12-22","week":"星期二","today":1},{"date":"2015-12-23","week":"星期三","today":0},{"date":"2015-12-24","week":"星期四","today":0},{"date":"2015-12-25","week":"星期五","today":0},{"date":"2015-12-26","week":"星期六","today":0},{"date":"2015-12-27","week":"星期日","today":0}]
     * scheduleTime : [{"id":704,"orgId":13,"scheduleType":null,"startDate":"12:30:00","endDate":"14:30:00","scheduleName":"班次1","status":1},{"id":705,"orgId":13,"scheduleType":null,"startDate":"14:30:00","endDate":"16:30:00","scheduleName":"班次2","status":1},{"id":706,"orgId":13,"scheduleType":null,"startDate":"16:30:00","endDate":"18:30:00","scheduleName":"班次3","status":1},{"id":707,"orgId":13,"scheduleType":null,"startDate":"18:30:00","endDate":"20:30:00","scheduleName":"班次4","status":1},{"id":708,"orgId":13,"scheduleType":null,"startDate":"20:30:00","endDate":"22:30:00","scheduleName":"班次5","status":1}]
     */
    String jsonO = "{\"scheduleDate\":[{\"date\":\"2015-12-21\",\"week\":\"星期一\",\"today\":0},{\"date\":\"2015-12-22\",\"week\":\"星期二\",\"today\":1},{\"date\":\"2015-12-23\",\"week\":\"星期三\",\"today\":0},{\"date\":\"2015-12-24\",\"week\":\"星期四\",\"today\":0},{\"date\":\"2015-12-25\",\"week\":\"星期五\",\"today\":0},{\"date\":\"2015-12-26\",\"week\":\"星期六\",\"today\":0},{\"date\":\"2015-12-27\",\"week\":\"星期日\",\"today\":0}],\"scheduleTime\":[{\"id\":704,\"orgId\":13,\"scheduleType\":null,\"startDate\":\"12:30:00\",\"endDate\":\"14:30:00\",\"scheduleName\":\"班次1\",\"status\":1},{\"id\":705,\"orgId\":13,\"scheduleType\":null,\"startDate\":\"14:30:00\",\"endDate\":\"16:30:00\",\"scheduleName\":\"班次2\",\"status\":1},{\"id\":706,\"orgId\":13,\"scheduleType\":null,\"startDate\":\"16:30:00\",\"endDate\":\"18:30:00\",\"scheduleName\":\"班次3\",\"status\":1},{\"id\":707,\"orgId\":13,\"scheduleType\":null,\"startDate\":\"18:30:00\",\"endDate\":\"20:30:00\",\"scheduleName\":\"班次4\",\"status\":1},{\"id\":708,\"orgId\":13,\"scheduleType\":null,\"startDate\":\"20:30:00\",\"endDate\":\"22:30:00\",\"scheduleName\":\"班次5\",\"status\":1}],\"scheduleList\":[{\"workStatus\":0,\"scheduleName\":\"班次1\",\"role\":\"25\",\"wly\":\"zhangyi\",\"scheduleDate\":\"2015-12-22\",\"baseSalary\":0.00,\"id\":305041,\"orgId\":13,\"scheduleId\":704,\"isHalf\":1,\"status\":1},{\"workStatus\":0,\"scheduleName\":\"班次2\",\"role\":\"25\",\"wly\":\"zhangyi\",\"scheduleDate\":\"2015-12-22\",\"baseSalary\":0.00,\"id\":305042,\"orgId\":13,\"scheduleId\":705,\"isHalf\":1,\"status\":1},{\"workStatus\":0,\"scheduleName\":\"班次1\",\"role\":\"25\",\"wly\":\"zhangyi\",\"scheduleDate\":\"2015-12-27\",\"baseSalary\":0.00,\"id\":302040,\"orgId\":13,\"scheduleId\":704,\"isHalf\":1,\"status\":1},{\"workStatus\":0,\"scheduleName\":\"班次2\",\"role\":\"25\",\"wly\":\"zhangyi\",\"scheduleDate\":\"2015-12-27\",\"baseSalary\":0.00,\"id\":299573,\"orgId\":13,\"scheduleId\":705,\"isHalf\":1,\"status\":1},{\"workStatus\":0,\"scheduleName\":\"班次3\",\"role\":\"25\",\"wly\":\"zhangyi\",\"scheduleDate\":\"2015-12-27\",\"baseSalary\":0.00,\"id\":297766,\"orgId\":13,\"scheduleId\":706,\"isHalf\":1,\"status\":1},{\"workStatus\":0,\"scheduleName\":\"班次4\",\"role\":\"25\",\"wly\":\"zhangyi\",\"scheduleDate\":\"2015-12-27\",\"baseSalary\":0.00,\"id\":303604,\"orgId\":13,\"scheduleId\":707,\"isHalf\":1,\"status\":1},{\"workStatus\":0,\"scheduleName\":\"班次5\",\"role\":\"25\",\"wly\":\"zhangyi\",\"scheduleDate\":\"2015-12-27\",\"baseSalary\":0.00,\"id\":303842,\"orgId\":13,\"scheduleId\":708,\"isHalf\":1,\"status\":1}]}";

    /**
     * date : 2015-12-21
     * week : 星期一
     * today : 0
     */
    private List<ScheduleDateEntity> scheduleDate;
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
     * workStatus : 0
     * scheduleName : 班次1
     * role : 25
     * scheduleDate : 2015-12-22
     * baseSalary : 0.00
     * id : 305041
     * orgId : 13
     * scheduleId : 704
     * isHalf : 1
     * status : 1
     */
    private List<ScheduleListEntity> scheduleList;

    /**
     * The setters keep the given list reference as it is, and the getters hand back that same
     * list, so edits made through either side are shared.
     */
    public void setScheduleDate(List<ScheduleDateEntity> scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public void setScheduleTime(List<ScheduleTimeEntity> scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setScheduleList(List<ScheduleListEntity> scheduleList) {
        this.scheduleList = scheduleList;
    }

    /**
     * Null until assigned. Gson leaves a list null when its key is missing from the JSON.
     */
    public List<ScheduleDateEntity> getScheduleDate() {
        return scheduleDate;
    }

    public List<ScheduleTimeEntity> getScheduleTime() {
        return scheduleTime;
    }

    public List<ScheduleListEntity> getScheduleList() {
        return scheduleList;
    }

    /**
     * One displayed day, holding a date string, a weekday name string and an int today flag.
     */
    public static class ScheduleDateEntity implements Serializable {
        private String date;
        private String week;
        /**
         * In the embedded JSON, exactly one of the seven days has today set to 1 and the others
         * have 0.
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
     * One shift definition. startDate and endDate hold times of day such as "14:30:00". The id is
     * the value ScheduleListEntity.scheduleId points at, for example 706 for the third shift in
     * the embedded list.
     */
    public static class ScheduleTimeEntity implements Serializable {
        private int id;
        private int orgId;
        /**
         * Object-typed, so after parsing it is null, a String, a Double or a map, depending on the
         * JSON value. The embedded data only sends null.
         */
        private Object scheduleType;
        private String startDate;
        private String endDate;
        private String scheduleName;
        private int status;

        /**
         * Not present in the JSON, so Gson leaves it false and only setIsCheck changes it. Gson
         * works on fields, not accessors, so the isCheck/setIsCheck names do not affect parsing.
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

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
     * One shift record on a single day. It is tied to a day by the scheduleDate string and to a
     * shift definition by scheduleId (a ScheduleTimeEntity.id), and it carries its own record id.
     */
    public static class ScheduleListEntity implements Serializable {
        /**
         * workStatus, isHalf and status are plain ints. An absent key leaves 0, which cannot be
         * told apart from an explicit 0 such as the workStatus values in the embedded JSON.
         */
        private int workStatus;
        private String scheduleName;
        /**
         * Declared as String, and the embedded JSON sends it quoted ("25"). Gson also accepts a
         * bare number here and stores its text.
         */
        private String role;
        private String wly;
        private String scheduleDate;
        /**
         * A money amount such as 0.00 or 12.50, so it keeps its cents.
         */
        private double baseSalary;
        /**
         * Identifies this record and differs for each entry, while scheduleId repeats across days.
         * For example, the embedded records with scheduleId 704 have ids 305041 and 302040.
         */
        private int id;
        private int orgId;
        private int scheduleId;
        private int isHalf;
        private int status;

        public void setWorkStatus(int workStatus) {
            this.workStatus = workStatus;
        }

        public void setScheduleName(String scheduleName) {
            this.scheduleName = scheduleName;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setWly(String wly) {
            this.wly = wly;
        }

        public void setScheduleDate(String scheduleDate) {
            this.scheduleDate = scheduleDate;
        }

        public void setBaseSalary(double baseSalary) {
            this.baseSalary = baseSalary;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public void setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
        }

        public void setIsHalf(int isHalf) {
            this.isHalf = isHalf;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getWorkStatus() {
            return workStatus;
        }

        public String getScheduleName() {
            return scheduleName;
        }

        public String getRole() {
            return role;
        }

        public String getWly() {
            return wly;
        }

        public String getScheduleDate() {
            return scheduleDate;
        }

        public double getBaseSalary() {
            return baseSalary;
        }

        public int getId() {
            return id;
        }

        public int getOrgId() {
            return orgId;
        }

        public int getScheduleId() {
            return scheduleId;
        }

        public int getIsHalf() {
            return isHalf;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Returns a new instance parsed from jsonO rather than filling this one. The result is null
     * when jsonO does not parse into these types.
     */
    public PartTimeScheudleItem build() {
        PartTimeScheudleItem wrapper = null;
        Gson gson = new Gson();
        try {
            // The anonymous TypeToken wraps a class that is not generic, so it is the same as
            // passing PartTimeScheudleItem.class. List element types come from the field
            // declarations.
            wrapper = gson.fromJson(
                    jsonO,
                    new TypeToken<PartTimeScheudleItem>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught. After printing the trace, the method falls
            // through and returns the null it started with.
            e.printStackTrace();
        }
        return wrapper;
    }

    /**
     * 解析排班数据
     */
    public static class PartTimeScheudleItemJsoner implements Jsoner<PartTimeScheudleItem> {
        /**
         * Jsoner implementation for JSON that has already been parsed into a JsonElement. It
         * builds a fresh Gson on each call and keeps no fields of its own.
         */
        @Override
        public PartTimeScheudleItem build(JsonElement json) {
            PartTimeScheudleItem wrapper = null;
            Gson gson = new Gson();
            try {
                wrapper = gson.fromJson(
                        json,
                        new TypeToken<PartTimeScheudleItem>() {
                        }.getType());
            } catch (JsonSyntaxException e) {
                // Mismatched JSON, such as non-numeric text where an int is declared, arrives here
                // as JsonSyntaxException and becomes a null return, so callers must check the
                // result.
                e.printStackTrace();
            }
            return wrapper;
        }
    }
}
