/*
 * Models a part-time user's profile as a bean that Gson fills from JSON. It holds account,
 * sign-in, level, school and money fields, plus nested lists of roles (each with its function
 * entries), applications and night stores. Gson writes the fields directly by matching JSON keys
 * to field names. Parsing goes either through the nested PartTimeUserInfoJsoner from a
 * JsonElement, or through build(), which parses the embedded sample string. Most getters return
 * fields as stored, but several text getters swap empty values for the empty string, and
 * getTrueName falls back to the user name. isLogisticsClerk scans the parsed role list for the
 * LOGISTICS_CLERK role type.
 */
package com.norvoto.sale.starter.patch.ui.partTime.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serializable marks only this outer class. Each field keeps the exact spelling of its JSON key,
 * including avilableCommission, because Gson pairs keys with fields by name; renaming a field
 * silently stops it from being filled. The sample string in the ss field is an instance field, so
 * it is set on every new object, including those Gson creates.
 */
public class PartTimeUserInfo implements Serializable {

  /**
   * Role-type values carried in UserRoleListEntity.roleType.
   */
  public static final String LOGISTICS_CLERK = "LOGISTICS_CLERK";
  public static final String NIGHT_STORE_MANAGER = "NIGHT_STORE_MANAGER";

  // Sample user data parsed by build()
  String            ss               =
      "{\n" + "id: 1,\n" + "ecCode: \"\",\n" + "mobile: \"13900000000\",\n" + "password: null,\n"
          + "createTime: [\n" + "2015,\n" + "12,\n" + "25,\n" + "16,\n" + "0,\n" + "1\n" + "],\n"
          + "status: \"NORMAL\",\n" + "lockReason: null,\n" + "headIco: null,\n"
          + "nickname: \"demo\",\n" + "email: null,\n" + "signTime: null,\n" + "signCount: 0,\n"
          + "signDateFlag: null,\n" + "recommendUserId: 0,\n" + "recommendBalance: 0,\n"
          + "levelType: 1,\n" + "level: \"LV1\",\n" + "levelName: \"初来乍到\",\n"
          + "isStarLogistics: 0,\n" + "signed: false,\n" + "nightStoreSigned: true,\n"
          + "accountType: 1,\n" + "accountNo: \"13900000000\",\n" + "accountHolder: null,\n"
          + "bankMobile: \"13900000000\",\n" + "bank: null,\n" + "trueName: \"真实姓名\",\n"
          + "sex: null,\n" + "birthday: [\n" + "2002,\n" + "10,\n" + "7,\n" + "0,\n" + "0\n" + "],\n"
          + "identifyCard: null,\n" + "educationDegree: null,\n" + "enrollTime: null,\n"
          + "areaId: 3444,\n" + "collegeDepartment: \"社科院\",\n" + "specialty: \"计算式\",\n"
          + "studentNo: \"1234\",\n" + "grade: \"2\",\n" + "certificateStatus: \"PASSED\",\n"
          + "point: 0,\n" + "commission: 15.54,\n" + "balance: 0,\n" + "loanBalance: 0,\n"
          + "avilableCommission: 0,\n" + "userRoleList: [\n" + "{\n" + "id: 2,\n"
          + "userId: 1,\n" + "roleType: \"LOGISTICS_CLERK\",\n"
          + "salaryStrategy: \"HAS_BASE_SALARY\",\n" + "functionList: [\n" + "{\n" + "id: 1,\n"
          + "roleType: 1,\n" + "functionId: 1,\n" + "functionName: \"8仔订单\",\n"
          + "functionIcon: \"http://img.example"
          + "/PartTime%2Flogistics_order_icon.png\",\n" + "functionUrl: null,\n"
          + "functionSwitch: true\n" + "},\n" + "{\n" + "id: 2,\n" + "roleType: 1,\n"
          + "functionId: 2,\n" + "functionName: \"排班\",\n"
          + "functionIcon: \"http://img.example"
          + "/PartTime%2Flogistics_schedule_icon.png\",\n" + "functionUrl: null,\n"
          + "functionSwitch: true\n" + "},\n" + "{\n" + "id: 3,\n" + "roleType: 1,\n"
          + "functionId: 3,\n" + "functionName: \"财富\",\n"
          + "functionIcon: \"http://img.example"
          + "/PartTime%2Flogistics_finance_icon.png\",\n" + "functionUrl: null,\n"
          + "functionSwitch: true\n" + "},\n" + "{\n" + "id: 4,\n" + "roleType: 1,\n"
          + "functionId: 4,\n" + "functionName: \"龙虎榜\",\n"
          + "functionIcon: \"http://img.example"
          + "/PartTime%2Flogistics_order_icon.png\",\n" + "functionUrl: null,\n"
          + "functionSwitch: true\n" + "},\n" + "{\n" + "id: 5,\n" + "roleType: 1,\n"
          + "functionId: 5,\n" + "functionName: \"确认发货\",\n"
          + "functionIcon: \"http://img.example"
          + "/PartTime%2Flogistics_send_icon.png\",\n" + "functionUrl: null,\n"
          + "functionSwitch: true\n" + "}\n" + "]\n" + "}\n" + "],\n" + "userApplyList: [\n"
          + "{\n" + "id: 5,\n" + "applicant: \"真实姓名\",\n" + "sex: 1,\n"
          + "idCard: \"110000200001010000\",\n" + "alipayAccount: \"13900000000\",\n"
          + "mobile: \"13900000000\",\n" + "applyTime: [\n" + "2015,\n" + "12,\n" + "26,\n"
          + "14,\n" + "58,\n" + "20\n" + "],\n" + "checkTime: [\n" + "2015,\n" + "12,\n"
          + "26,\n" + "16,\n" + "25,\n" + "10\n" + "],\n" + "type: 1,\n" + "status: 3,\n"
          + "userId: 1,\n" + "campusId: 3444,\n" + "resultNote: \"123\",\n"
          + "userName: \"1\",\n" + "interviewTime: null,\n" + "academy: \"社科院\",\n"
          + "major: \"计算式\",\n" + "grade: \"2\",\n" + "roomNumber: null,\n" + "startYear: 2012,\n"
          + "studentNumber: \"1234\"\n" + "}\n" + "]\n" + "}";
  /**
   * Fields whose key is missing from the parsed JSON keep their Java defaults: 0 for numbers,
   * false for booleans, null for strings and lists. For example, the sample has no orgId or
   * storeMobile, so after parsing they stay 0 and null.
   */
  private int               id;
  private String            ecCode;
  private String            mobile;
  private String            password;
  private String            createTime;
  private String            status;
  private String            lockReason;
  private String            headIco;
  private String            nickname;

  /**
   * The purchaseTally accessors sit above their field; no key for it appears in the sample, so a
   * parse of the sample leaves it at 0.
   */
  public int getPurchaseTally() {
    return purchaseTally;
  }

  public void setPurchaseTally(int purchaseTally) {
    this.purchaseTally = purchaseTally;
  }

  /**
   * Not in the sample JSON, so it is filled only when a response carries a purchaseTally key.
   */
  private int purchaseTally;
  private String            email;
  private String            signTime;
  private int               signCount;
  private String            signDateFlag;
  private int               recommendUserId;
  /**
   * Held as a double even though the sample sends 0; Gson reads the integer 0 into it as 0.0.
   */
  private double               recommendBalance;
  private int               levelType;
  private String            level;
  private String            levelName;
  private int               isStarLogistics;
  /**
   * Kept apart from nightStoreSigned; the sample sets this one false and the other true, so the
   * two flags can disagree.
   */
  private boolean           signed;
  private boolean           nightStoreSigned;
  private int               accountType;
  private String            accountNo;
  private String            accountHolder;
  private String            bankMobile;
  private String            bank;
  private String            trueName;
  /**
   * No userName key is in the sample user object (only inside applications), so this stays null
   * there, and getTrueName's fallback then yields the empty string.
   */
  private String            userName;
  private String            sex;
  private String            identifyCard;
  private String            educationDegree;
  private String            enrollTime;
  private int               areaId;
  /**
   * Absent from the sample JSON, so it stays 0 unless a response or setOrgId provides it.
   */
  private int               orgId;
  private String            collegeDepartment;
  private String            specialty;
  private String            studentNo;
  private String            grade;
  private String            certificateStatus;
  private int               point;
  private double               commission;
  private double               balance;
  private double               loanBalance;
  private String            birthday;
  /**
   * Read by isLogisticsClerk, which compares each entry's roleType text with LOGISTICS_CLERK. The
   * sample holds one entry with five function entries.
   */
  private List<UserRoleListEntity> userRoleList;
  /**
   * isLogisticsClerk returns false while this list is null, even though it never reads the
   * entries, so a parse without userApplyList means "not a clerk".
   */
  private List<UserApplyListEntity> userApplyList;
  /**
   * No nightStoreList key is in the sample, so after parsing it stays null; callers must check for
   * null before iterating.
   */
  private List<NightStoreListEntity> nightStoreList;
  private double avilableCommission;
  /**
   * The total commission, the salary and the profit below are plain doubles with no key in the
   * sample, so they default to 0.0.
   */
  private double totalCommission;
  private double salary;
  private double profit;
  private String storeMobile;

  private String applyEntrance;//申请配送员的入口

  public String getApplyEntrance() {
    return applyEntrance;
  }

  public void setApplyEntrance(String applyEntrance) {
    this.applyEntrance = applyEntrance;
  }

  public double getProfit() {
    return profit;
  }

  public void setProfit(double profit) {
    this.profit = profit;
  }

  public double getSalary() {
    return salary;
  }

  public void setSalary(double salary) {
    this.salary = salary;
  }

  public double getAvilableCommission() {
    return avilableCommission;
  }

  public void setAvilableCommission(double avilableCommission) {
    this.avilableCommission = avilableCommission;
  }

  public double getTotalCommission() {
    return totalCommission;
  }

  public void setTotalCommission(double totalCommission) {
    this.totalCommission = totalCommission;
  }

  public void setRecommendBalance(double recommendBalance) {
    this.recommendBalance = recommendBalance;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setEcCode(String ecCode) {
    this.ecCode = ecCode;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setLockReason(String lockReason) {
    this.lockReason = lockReason;
  }

  public void setHeadIco(String headIco) {
    this.headIco = headIco;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setSignTime(String signTime) {
    this.signTime = signTime;
  }

  public void setSignCount(int signCount) {
    this.signCount = signCount;
  }

  public void setSignDateFlag(String signDateFlag) {
    this.signDateFlag = signDateFlag;
  }

  public void setRecommendUserId(int recommendUserId) {
    this.recommendUserId = recommendUserId;
  }

  /**
   * Uses the same entry type as userRoleList but is never consulted by isLogisticsClerk, so a role
   * listed only here does not count.
   */
  private List<UserRoleListEntity> quitRoleList ;

  public List<UserRoleListEntity> getQuitRoleList() {
    return quitRoleList;
  }

  public void setQuitRoleList(List<UserRoleListEntity> quitRoleList) {
    this.quitRoleList = quitRoleList;
  }

  /**
   * Overload taking an int; the value widens to double on assignment, so setRecommendBalance(5)
   * stores 5.0. Gson does not call either setter, since it writes the field directly.
   */
  public void setRecommendBalance(int recommendBalance) {
    this.recommendBalance = recommendBalance;
  }

  public List<UserRoleListEntity.FunctionListEntity> getPromFunctionList() {
    return promFunctionList;
  }

  public void setPromFunctionList(List<UserRoleListEntity.FunctionListEntity> promFunctionList) {
    this.promFunctionList = promFunctionList;
  }

  /**
   * Holds function entries directly, outside any role entry, by reusing the nested
   * FunctionListEntity type.
   */
  private List<UserRoleListEntity.FunctionListEntity> promFunctionList;

  public void setLevelType(int levelType) {
    this.levelType = levelType;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  public void setLevelName(String levelName) {
    this.levelName = levelName;
  }

  public void setIsStarLogistics(int isStarLogistics) {
    this.isStarLogistics = isStarLogistics;
  }

  public void setSigned(boolean signed) {
    this.signed = signed;
  }

  public void setNightStoreSigned(boolean nightStoreSigned) {
    this.nightStoreSigned = nightStoreSigned;
  }

  public void setAccountType(int accountType) {
    this.accountType = accountType;
  }

  public void setAccountNo(String accountNo) {
    this.accountNo = accountNo;
  }

  public void setAccountHolder(String accountHolder) {
    this.accountHolder = accountHolder;
  }

  public void setBankMobile(String bankMobile) {
    this.bankMobile = bankMobile;
  }

  public void setBank(String bank) {
    this.bank = bank;
  }

  public void setTrueName(String trueName) {
    this.trueName = trueName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public void setIdentifyCard(String identifyCard) {
    this.identifyCard = identifyCard;
  }

  public void setEducationDegree(String educationDegree) {
    this.educationDegree = educationDegree;
  }

  public void setEnrollTime(String enrollTime) {
    this.enrollTime = enrollTime;
  }

  public void setAreaId(int areaId) {
    this.areaId = areaId;
  }

  public void setOrgId(int orgId) {
    this.orgId = orgId;
  }

  public void setCollegeDepartment(String collegeDepartment) {
    this.collegeDepartment = collegeDepartment;
  }

  public void setSpecialty(String specialty) {
    this.specialty = specialty;
  }

  public void setStudentNo(String studentNo) {
    this.studentNo = studentNo;
  }

  public void setGrade(String grade) {
    this.grade = grade;
  }

  public void setCertificateStatus(String certificateStatus) {
    this.certificateStatus = certificateStatus;
  }

  public void setPoint(int point) {
    this.point = point;
  }

  public void setCommission(double commission) {
    this.commission = commission;
  }

  public void setBalance(double balance) {
    this.balance = balance;
  }

  public void setLoanBalance(double loanBalance) {
    this.loanBalance = loanBalance;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public void setUserRoleList(List<UserRoleListEntity> userRoleList) {
    this.userRoleList = userRoleList;
  }

  public void setUserApplyList(List<UserApplyListEntity> userApplyList) {
    this.userApplyList = userApplyList;
  }

  public int getId() {
    return id;
  }

  public String getEcCode() {
    return ecCode;
  }

  public String getMobile() {
    return mobile;
  }

  public String getPassword() {
    return password;
  }

  public String getStatus() {
    return status;
  }

  public String getLockReason() {
    return lockReason;
  }

  public String getHeadIco() {
    return headIco;
  }

  public String getNickname() {
    // StringUtil.isEmpty decides the fallback; when it reports the nickname empty, callers get ""
    // rather than the stored value, so they can concatenate without a null check.
    return StringUtil.isEmpty(nickname) ? "" : nickname;
  }

  public String getEmail() {
    return email;
  }

  public String getSignTime() {
    return signTime;
  }

  public int getSignCount() {
    return signCount;
  }

  public String getSignDateFlag() {
    return signDateFlag;
  }

  public int getRecommendUserId() {
    return recommendUserId;
  }

  public double getRecommendBalance() {
    return recommendBalance;
  }

  public int getLevelType() {
    return levelType;
  }

  public String getLevel() {
    // Same fallback as getNickname: an empty level reads as "". The sample's "LV1" is returned as
    // is.
    return StringUtil.isEmpty(level) ? "" : level;
  }

  public String getLevelName() {
    return levelName;
  }

  public int getIsStarLogistics() {
    return isStarLogistics;
  }

  public boolean isSigned() {
    return signed;
  }

  public boolean isNightStoreSigned() {
    return nightStoreSigned;
  }

  public int getAccountType() {
    return accountType;
  }

  public String getAccountNo() {
    return accountNo;
  }

  public String getAccountHolder() {
    return accountHolder;
  }

  public String getBankMobile() {
    return bankMobile;
  }

  public String getBank() {
    return bank;
  }

  public String getTrueName() {
    // Chains to getUserName when trueName is empty. Example: trueName null and userName "1" gives
    // "1"; if both are empty the result is "", through getUserName's own fallback.
    return StringUtil.isEmpty(trueName) ? getUserName() : trueName;
  }

  public String getUserName() {
    // Returns "" for an empty userName, which also makes getTrueName's fallback end in "" rather
    // than null.
    return StringUtil.isEmpty(userName) ? "" : userName;
  }

  public String getSex() {
    return sex;
  }

  public String getIdentifyCard() {
    return identifyCard;
  }

  public String getEducationDegree() {
    return educationDegree;
  }

  public String getEnrollTime() {
    return enrollTime;
  }

  public int getAreaId() {
    return areaId;
  }

  public int getOrgId() {
    return orgId;
  }

  public String getCollegeDepartment() {
    return collegeDepartment;
  }

  public String getSpecialty() {
    return specialty;
  }

  public String getStudentNo() {
    return studentNo;
  }

  public String getGrade() {
    return grade;
  }

  public String getCertificateStatus() {
    return certificateStatus;
  }

  public int getPoint() {
    return point;
  }

  public double getCommission() {
    return commission;
  }

  public double getBalance() {
    return balance;
  }

  public double getLoanBalance() {
    return loanBalance;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getBirthday() {
    return birthday;
  }

  public List<UserRoleListEntity> getUserRoleList() {
    return userRoleList;
  }

  public List<UserApplyListEntity> getUserApplyList() {
    return userApplyList;
  }

  public String getStoreMobile() {
    return storeMobile;
  }

  public void setStoreMobile(String storeMobile) {
    this.storeMobile = storeMobile;
  }

  public void setNightStoreList(List<NightStoreListEntity> nightStoreList) {
    this.nightStoreList = nightStoreList;
  }

  public List<NightStoreListEntity> getNightStoreList() {
    return nightStoreList;
  }

  /**
   * The credit wallet amount and status are kept as text, not numbers, and are returned without
   * any fallback.
   */
  public String getCreditWalletAmount() {
    return creditWalletAmount;
  }

  public void setCreditWalletAmount(String creditWalletAmount) {
    this.creditWalletAmount = creditWalletAmount;
  }

  private String creditWalletAmount;

  public String getCreditWalletStatus() {
    return creditWalletStatus;
  }

  public void setCreditWalletStatus(String creditWalletStatus) {
    this.creditWalletStatus = creditWalletStatus;
  }

  private String creditWalletStatus;

  public String getSchoolName() {
    // An empty school name reads as "", matching the other text getters with a fallback.
    return StringUtil.isEmpty(schoolName) ? "" : schoolName;
  }

  public void setSchoolName(String schoolName) {
    this.schoolName = schoolName;
  }

  private String schoolName;//学校

  public String getUseWhiteBar() {
    return useWhiteBar;
  }

  public void setUseWhiteBar(String useWhiteBar) {
    this.useWhiteBar = useWhiteBar;
  }

  private String useWhiteBar;

  /**
   * Ignores this object's current field values. It parses the ss field with a new Gson and returns
   * a separate instance, or null if parsing fails. The sample's keys are unquoted, which the
   * lenient reader Gson uses in fromJson accepts.
   */
  public PartTimeUserInfo build() {
    PartTimeUserInfo wrapper = null;
    Gson gson = new Gson();
    try {
      // The anonymous TypeToken subclass yields the plain PartTimeUserInfo type here, because the
      // class has no type parameters; the class literal would give the same result.
      wrapper = gson.fromJson(ss, new TypeToken<PartTimeUserInfo>() {
      }.getType());
    } catch (JsonSyntaxException e) {
      // The exception is only printed; wrapper is still null, so the method returns null, and
      // callers must check for it.
      e.printStackTrace();
    }
    return wrapper;
  }

  /**
   * 是否配送员
   */
  public boolean isLogisticsClerk() {
    // Starts false, so each early exit and a scan without a match both report "not a clerk".
    boolean islogistics_clerk = false;
    // Three guards come first. A null application list, a null role list or an empty role list
    // each return false before any role is read. The null checks must run before isEmpty(), which
    // would throw on a null list.
    if (getUserApplyList() == null || getUserRoleList() == null || getUserRoleList().isEmpty()) {
      return islogistics_clerk;
    }
    // Walks the role list in order. Example: roles [NIGHT_STORE_MANAGER, LOGISTICS_CLERK] give no
    // match on the first and true on the second.
    Iterator<UserRoleListEntity> iterator = getUserRoleList().iterator();
    while (iterator.hasNext()) {
      UserRoleListEntity entity = iterator.next();
      // Appending "" turns a null roleType into the text "null", which never matches. A role with
      // no type is therefore skipped instead of throwing.
      if (LOGISTICS_CLERK.equals(entity.getRoleType() + "")) {
        islogistics_clerk = true;
        // Stops at the first match; any later roles cannot change the answer.
        break;
      }
    }
    return islogistics_clerk;
  }

  /**
   * Adapts the Jsoner interface to Gson: build turns an already parsed JsonElement into a
   * PartTimeUserInfo using the same field-name mapping as the outer build().
   */
  public static class PartTimeUserInfoJsoner implements Jsoner<PartTimeUserInfo> {

    @Override
    public PartTimeUserInfo build(JsonElement json) {
      // Stays null if fromJson throws JsonSyntaxException, so this method returns null on
      // malformed input instead of propagating the exception.
      PartTimeUserInfo wrapper = null;
      Gson gson = new Gson();
      try {
        // A fresh Gson is created on each call, so no parser state is shared between calls.
        wrapper = gson.fromJson(json, new TypeToken<PartTimeUserInfo>() {
        }.getType());
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
      }
      return wrapper;
    }
  }

  /**
   * One role held by the user. roleType is the text that isLogisticsClerk compares, and
   * functionList holds that role's function entries, five in the sample.
   */
  public static class UserRoleListEntity {

    private int id;
    private int userId;
    /**
     * Text such as "LOGISTICS_CLERK"; a null value never matches in isLogisticsClerk, because the
     * comparison appends "" first.
     */
    private String roleType;
    private String salaryStrategy;
    /**
     * Declared as the concrete ArrayList, so Gson creates an ArrayList for it, and callers of
     * getFunctionList get an ArrayList or null.
     */
    private ArrayList<FunctionListEntity> functionList;

    public void setId(int id) {
      this.id = id;
    }

    public void setUserId(int userId) {
      this.userId = userId;
    }

    public void setRoleType(String roleType) {
      this.roleType = roleType;
    }

    public void setSalaryStrategy(String salaryStrategy) {
      this.salaryStrategy = salaryStrategy;
    }

    public void setFunctionList(ArrayList<FunctionListEntity> functionList) {
      this.functionList = functionList;
    }

    public int getId() {
      return id;
    }

    public int getUserId() {
      return userId;
    }

    public String getRoleType() {
      return roleType;
    }

    public String getSalaryStrategy() {
      return salaryStrategy;
    }

    public ArrayList<FunctionListEntity> getFunctionList() {
      return functionList;
    }

    /**
     * One function entry inside a role: an id, a name, an icon URL, an optional URL and an on/off
     * switch. The sample's entries all have a null functionUrl and the switch set true.
     */
    public static class FunctionListEntity {

      private int id;
      /**
       * An int here, unlike the outer role's text roleType; the sample gives it the number 1, so
       * the two cannot be compared directly.
       */
      private int roleType;
      private int functionId;
      private String functionName;
      private String functionIcon;
      private String functionUrl;
      /**
       * Defaults to false when the key is missing, so an entry without functionSwitch reads as
       * switched off.
       */
      private boolean functionSwitch;

      public boolean isFunctionSwitch() {
        return functionSwitch;
      }

      public void setFunctionSwitch(boolean functionSwitch) {
        this.functionSwitch = functionSwitch;
      }

      public void setId(int id) {
        this.id = id;
      }

      public void setRoleType(int roleType) {
        this.roleType = roleType;
      }

      public void setFunctionId(int functionId) {
        this.functionId = functionId;
      }

      public void setFunctionName(String functionName) {
        this.functionName = functionName;
      }

      public void setFunctionIcon(String functionIcon) {
        this.functionIcon = functionIcon;
      }

      public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
      }

      public int getId() {
        return id;
      }

      public int getRoleType() {
        return roleType;
      }

      public int getFunctionId() {
        return functionId;
      }

      public String getFunctionName() {
        return functionName;
      }

      public String getFunctionIcon() {
        return functionIcon;
      }

      public String getFunctionUrl() {
        return functionUrl;
      }
    }
  }

  /**
   * One application record. It holds applicant, contact, campus and study details, plus status
   * fields kept as ints. Several text getters return "" for empty values, and getStartYear
   * supplies a default year.
   */
  public static class UserApplyListEntity {

    private int id;
    private String applicant;
    /**
     * An int here, whereas the outer class keeps sex as a String; the sample sends 1 in an
     * application and null on the user.
     */
    private int sex;
    private String idCard;
    private String alipayAccount;
    private String mobile;
    private int type;
    private int status;
    private int userId;
    /**
     * The sample's campusId, 3444, equals the outer areaId, but nothing in this code links the
     * two.
     */
    private int campusId;
    private String resultNote;
    private String userName;
    private String interviewTime;
    private String academy;
    private String major;
    private String grade;
    private String roomNumber;
    private int startYear;
    private String studentNumber;
    private String schoolName;

    /**
     * Not in the sample; getAreaName turns an empty value into "".
     */
    private String areaName;//校区

    public String getAreaName() {
      // Returns "" when StringUtil.isEmpty reports areaName empty, otherwise the stored text.
      return !StringUtil.isEmpty(areaName) ? areaName : "";
    }

    public void setAreaName(String areaName) {
      this.areaName = areaName;
    }

    public String getBuildingName() {
      // Same rule as getAreaName, applied to buildingName.
      return !StringUtil.isEmpty(buildingName) ? buildingName : "";
    }

    public void setBuildingName(String buildingName) {
      this.buildingName = buildingName;
    }

    private String buildingName;//楼栋


    public String getEducationDegree() {
      return educationDegree;
    }

    public void setEducationDegree(String educationDegree) {
      this.educationDegree = educationDegree;
    }

    private String educationDegree;
    /**
     * Birthday text for the application; the outer class keeps its own separate birthday field.
     */
    private String birthdayStr;

    public String getBirthdayStr() {
      return birthdayStr;
    }

    public void setBirthdayStr(String birthdayStr) {
      this.birthdayStr = birthdayStr;
    }

    public void setId(int id) {
      this.id = id;
    }

    public void setApplicant(String applicant) {
      this.applicant = applicant;
    }

    public void setSex(int sex) {
      this.sex = sex;
    }

    public void setIdCard(String idCard) {
      this.idCard = idCard;
    }

    public void setAlipayAccount(String alipayAccount) {
      this.alipayAccount = alipayAccount;
    }

    public void setMobile(String mobile) {
      this.mobile = mobile;
    }

    public void setType(int type) {
      this.type = type;
    }

    public void setStatus(int status) {
      this.status = status;
    }

    public void setUserId(int userId) {
      this.userId = userId;
    }

    public void setCampusId(int campusId) {
      this.campusId = campusId;
    }

    public void setResultNote(String resultNote) {
      this.resultNote = resultNote;
    }

    public void setUserName(String userName) {
      this.userName = userName;
    }

    public void setInterviewTime(String interviewTime) {
      this.interviewTime = interviewTime;
    }

    public void setAcademy(String academy) {
      this.academy = academy;
    }

    public void setMajor(String major) {
      this.major = major;
    }

    public void setGrade(String grade) {
      this.grade = grade;
    }

    public void setRoomNumber(String roomNumber) {
      this.roomNumber = roomNumber;
    }

    public void setStartYear(int startYear) {
      this.startYear = startYear;
    }

    public void setStudentNumber(String studentNumber) {
      this.studentNumber = studentNumber;
    }

    public void setApplyTimeStr(String applyTimeStr) {
      this.applyTimeStr = applyTimeStr;
    }

    public void setCheckTimeStr(String checkTimeStr) {
      this.checkTimeStr = checkTimeStr;
    }

    public int getId() {
      return id;
    }

    public String getApplicant() {
      return applicant;
    }

    public int getSex() {
      return sex;
    }

    public String getIdCard() {
      return idCard;
    }

    public String getAlipayAccount() {
      return alipayAccount;
    }

    public String getMobile() {
      return mobile;
    }

    public int getType() {
      return type;
    }

    public int getStatus() {
      return status;
    }

    public int getUserId() {
      return userId;
    }

    public int getCampusId() {
      return campusId;
    }

    public String getResultNote() {
      return resultNote;
    }

    public String getUserName() {
      return userName;
    }

    public String getInterviewTime() {
      return interviewTime;
    }

    public String getAcademy() {
      return academy;
    }

    public String getMajor() {
      return major;
    }

    public String getGrade() {
      return grade;
    }

    public String getRoomNumber() {
      return roomNumber;
    }

    public int getStartYear() {
      // A stored 0 reads as 2015. Example: an application without a startYear key keeps 0 and
      // returns 2015, while the sample's 2012 returns 2012. The raw value can still be 0.
      return startYear == 0 ? 2015 : startYear;
    }

    public String getStudentNumber() {
      return studentNumber;
    }

    public String getApplyTimeStr() {
      return applyTimeStr;
    }

    public String getCheckTimeStr() {
      return checkTimeStr;
    }

    /**
     * Gson fills these only from the keys applyTimeStr and checkTimeStr. The sample's applyTime
     * and checkTime arrays match no field here, and Gson skips unknown keys, so both stay null
     * after parsing the sample.
     */
    private String applyTimeStr;
    private String checkTimeStr;

    public String getSchoolName() {
      return schoolName;
    }

    public void setSchoolName(String schoolName) {
      this.schoolName = schoolName;
    }
  }

  /**
   * One night store linked to the user. It holds name, image, description, status, creation time,
   * the authorizing user's id, mobile and name, address, QR code, and building names and ids, all
   * as plain fields without fallbacks.
   */
  public static class NightStoreListEntity {

    private int id;
    private String nightStoreName;
    private String nightStoreImg;
    private String nightStoreDescription;
    private int status;
    private String createTime;
    private int authUserId;
    /**
     * Kept as text next to the numeric authUserId; the two are set separately, so nothing keeps
     * them in step.
     */
    private String authUserMobile;
    private String address;
    private String qrCode;
    public String getAddress() {
      return address;
    }

    public void setAddress(String address) {
      this.address = address;
    }

    public String getQrCode() {
      return qrCode;
    }

    public void setQrCode(String qrCode) {
      this.qrCode = qrCode;
    }

    public String getAuthUserName() {
      return authUserName;
    }

    public void setAuthUserName(String authUserName) {
      this.authUserName = authUserName;
    }

    private String authUserName;
    /**
     * The building names and the building ids below are single strings rather than lists; this
     * class neither splits nor checks them.
     */
    private String buildingNames;
    private String buildingIds;

    public void setId(int id) {
      this.id = id;
    }

    public void setNightStoreName(String nightStoreName) {
      this.nightStoreName = nightStoreName;
    }

    public void setNightStoreImg(String nightStoreImg) {
      this.nightStoreImg = nightStoreImg;
    }

    public void setNightStoreDescription(String nightStoreDescription) {
      this.nightStoreDescription = nightStoreDescription;
    }

    public void setStatus(int status) {
      this.status = status;
    }

    public void setCreateTime(String createTime) {
      this.createTime = createTime;
    }

    public void setAuthUserId(int authUserId) {
      this.authUserId = authUserId;
    }

    public void setAuthUserMobile(String authUserMobile) {
      this.authUserMobile = authUserMobile;
    }

    public void setBuildingNames(String buildingNames) {
      this.buildingNames = buildingNames;
    }

    public void setBuildingIds(String buildingIds) {
      this.buildingIds = buildingIds;
    }

    public int getId() {
      return id;
    }

    public String getNightStoreName() {
      return nightStoreName;
    }

    public String getNightStoreImg() {
      return nightStoreImg;
    }

    public String getNightStoreDescription() {
      return nightStoreDescription;
    }

    public int getStatus() {
      return status;
    }

    public String getCreateTime() {
      return createTime;
    }

    public int getAuthUserId() {
      return authUserId;
    }

    public String getAuthUserMobile() {
      return authUserMobile;
    }

    public String getBuildingNames() {
      return buildingNames;
    }

    public String getBuildingIds() {
      return buildingIds;
    }
  }
}
