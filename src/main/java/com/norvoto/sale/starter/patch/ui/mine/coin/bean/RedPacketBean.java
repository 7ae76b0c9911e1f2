/*
 * Holds one coupon-style record as plain mutable fields, with full value equality, a matching
 * hash, a readable text form and a flag check that inverts realNameFlag. Every field has a getter
 * and setter that store and return values unchanged, so callers fill a bean field by field or let
 * a JSON mapper do it. equals, hashCode and toString all read through the getters and walk the
 * fields in the same order. The nested RedPacketBeanListJsoner turns a Gson JsonElement into a
 * ListWrapper of these beans by handing the element and a List<RedPacketBean> type token to
 * JsonUtil.toList.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.bean;

import java.io.Serializable;

public class RedPacketBean implements Serializable{
	/**
	 * Fixed at 1, so a serialized bean still reads back after fields change compatibly; changing
	 * this value makes older serialized copies fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private int is_used;
	/**
	 * Float field, so equals compares it with Float.compare and hashCode uses its raw bits; both
	 * treat NaN as equal to NaN and 0.0f as different from -0.0f.
	 */
	private float limit_order_price;
	private int source;
	private String end_time;
	private String description;
	private	String start_time;
	private	String start_time_new;
	private	String end_time_new;
	private int nearlly_expired;
	private int user_id;
	private float discount;//折扣
	private String areaName; //地区名称
	private int goodsRange;
	private int usable;
	/**
	 * Defaults to false, so needUserRealCertificate returns true for any bean whose flag was never
	 * set.
	 */
	private boolean realNameFlag;
	private String unusable_reason;
	
	private String desc;  
	private String imgUrl;
	private String rprDescs;
	/**
	 * Starts false and takes part in equals and hashCode, so calling setExpand changes both; a
	 * bean used as a HashMap key or HashSet element cannot be found again after it is toggled.
	 */
	private boolean expand=false;
	
	private int goodsCategoryId;
	private int promotionId;
	private String imageLink;
	private String couponTypeDes;
	
	private String rangePicture;
	private String backGroundColor;
	private String backGroundPicture;
	private String statusPicture;
	private String useKind;
	private String goodsKind;
	private int categoryId;

	/**
	 * equals calls other.canEqual(this), so a subclass that overrides this to reject plain
	 * RedPacketBean keeps equality symmetric in both directions.
	 */
	public boolean canEqual(Object other) {
		return other instanceof RedPacketBean;
	}

	/**
	 * Compares every field in declaration order and returns false at the first mismatch; a null
	 * argument fails the instanceof test and returns false.
	 */
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof RedPacketBean)) return false;
		RedPacketBean other = (RedPacketBean)o;
		// The check runs from the other side so a subclass with extra state can refuse to equal a
		// plain bean even though it passes instanceof here.
		if (!other.canEqual(this)) return false;
		if (getId() != other.getId()) return false;
		if (getIs_used() != other.getIs_used()) return false;
		// Float.compare is used instead of == so the result agrees with hashCode: two NaN prices
		// are equal here, while 0.0f and -0.0f are not.
		if (Float.compare(getLimit_order_price(), other.getLimit_order_price()) != 0) return false;
		if (getSource() != other.getSource()) return false;
		// Null-safe string test: two nulls count as equal, one null against a non-null value
		// fails, otherwise String.equals decides; each string field below repeats this pattern.
		String this$end_time = getEnd_time();String other$end_time = other.getEnd_time();
		if (this$end_time == null ? other$end_time != null : !this$end_time.equals(other$end_time)) return false;
		String this$description = getDescription();String other$description = other.getDescription();
		if (this$description == null ? other$description != null : !this$description.equals(other$description)) return false;
		String this$start_time = getStart_time();String other$start_time = other.getStart_time();
		if (this$start_time == null ? other$start_time != null : !this$start_time.equals(other$start_time)) return false;
		String this$start_time_new = getStart_time_new();String other$start_time_new = other.getStart_time_new();
		if (this$start_time_new == null ? other$start_time_new != null : !this$start_time_new.equals(other$start_time_new)) return false;
		String this$end_time_new = getEnd_time_new();String other$end_time_new = other.getEnd_time_new();
		if (this$end_time_new == null ? other$end_time_new != null : !this$end_time_new.equals(other$end_time_new)) return false;
		if (getNearlly_expired() != other.getNearlly_expired()) return false;
		if (getUser_id() != other.getUser_id()) return false;
		if (Float.compare(getDiscount(), other.getDiscount()) != 0) return false;
		String this$areaName = getAreaName();String other$areaName = other.getAreaName();
		if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) return false;
		if (getGoodsRange() != other.getGoodsRange()) return false;
		if (getUsable() != other.getUsable()) return false;
		// Booleans and ints use plain != because they have no null or NaN cases.
		if (isRealNameFlag() != other.isRealNameFlag()) return false;
		String this$unusable_reason = getUnusable_reason();String other$unusable_reason = other.getUnusable_reason();
		if (this$unusable_reason == null ? other$unusable_reason != null : !this$unusable_reason.equals(other$unusable_reason)) return false;
		String this$desc = getDesc();String other$desc = other.getDesc();
		if (this$desc == null ? other$desc != null : !this$desc.equals(other$desc)) return false;
		String this$imgUrl = getImgUrl();String other$imgUrl = other.getImgUrl();
		if (this$imgUrl == null ? other$imgUrl != null : !this$imgUrl.equals(other$imgUrl)) return false;
		String this$rprDescs = getRprDescs();String other$rprDescs = other.getRprDescs();
		if (this$rprDescs == null ? other$rprDescs != null : !this$rprDescs.equals(other$rprDescs)) return false;
		if (isExpand() != other.isExpand()) return false;
		if (getGoodsCategoryId() != other.getGoodsCategoryId()) return false;
		if (getPromotionId() != other.getPromotionId()) return false;
		String this$imageLink = getImageLink();String other$imageLink = other.getImageLink();
		if (this$imageLink == null ? other$imageLink != null : !this$imageLink.equals(other$imageLink)) return false;
		String this$couponTypeDes = getCouponTypeDes();String other$couponTypeDes = other.getCouponTypeDes();
		if (this$couponTypeDes == null ? other$couponTypeDes != null : !this$couponTypeDes.equals(other$couponTypeDes)) return false;
		String this$rangePicture = getRangePicture();String other$rangePicture = other.getRangePicture();
		if (this$rangePicture == null ? other$rangePicture != null : !this$rangePicture.equals(other$rangePicture)) return false;
		String this$backGroundColor = getBackGroundColor();String other$backGroundColor = other.getBackGroundColor();
		if (this$backGroundColor == null ? other$backGroundColor != null : !this$backGroundColor.equals(other$backGroundColor)) return false;
		String this$backGroundPicture = getBackGroundPicture();String other$backGroundPicture = other.getBackGroundPicture();
		if (this$backGroundPicture == null ? other$backGroundPicture != null : !this$backGroundPicture.equals(other$backGroundPicture)) return false;
		String this$statusPicture = getStatusPicture();String other$statusPicture = other.getStatusPicture();
		if (this$statusPicture == null ? other$statusPicture != null : !this$statusPicture.equals(other$statusPicture)) return false;
		String this$useKind = getUseKind();String other$useKind = other.getUseKind();
		if (this$useKind == null ? other$useKind != null : !this$useKind.equals(other$useKind)) return false;
		String this$goodsKind = getGoodsKind();String other$goodsKind = other.getGoodsKind();
		if (this$goodsKind == null ? other$goodsKind != null : !this$goodsKind.equals(other$goodsKind)) return false;
		// The last field's result is returned directly, so adding a field means inserting its
		// check before this line and a matching step in hashCode.
		return getCategoryId() == other.getCategoryId();
	}

	/**
	 * Starts at 1 and, for each field in the same order as equals, multiplies by 59 and adds that
	 * field's contribution, letting int overflow wrap silently. For example, id 5 then is_used 0
	 * gives 1*59+5 = 64, then 64*59+0 = 3776.
	 */
	public int hashCode() {
		int result = 1;
		result = result * 59 + getId();
		result = result * 59 + getIs_used();
		// floatToIntBits maps every NaN to one bit pattern and gives 0.0f and -0.0f different
		// bits, which matches the Float.compare test in equals.
		result = result * 59 + Float.floatToIntBits(getLimit_order_price());
		result = result * 59 + getSource();
		// A null string adds 0, so null and an empty string, whose hashCode is also 0, hash the
		// same here even though equals tells them apart.
		String $end_time = getEnd_time();result = result * 59 + ($end_time == null ? 0 : $end_time.hashCode());
		String $description = getDescription();result = result * 59 + ($description == null ? 0 : $description.hashCode());
		String $start_time = getStart_time();result = result * 59 + ($start_time == null ? 0 : $start_time.hashCode());
		String $start_time_new = getStart_time_new();result = result * 59 + ($start_time_new == null ? 0 : $start_time_new.hashCode());
		String $end_time_new = getEnd_time_new();result = result * 59 + ($end_time_new == null ? 0 : $end_time_new.hashCode());
		result = result * 59 + getNearlly_expired();
		result = result * 59 + getUser_id();
		result = result * 59 + Float.floatToIntBits(getDiscount());
		String $areaName = getAreaName();result = result * 59 + ($areaName == null ? 0 : $areaName.hashCode());
		result = result * 59 + getGoodsRange();
		result = result * 59 + getUsable();
		// true adds 79 and false adds 97, so a false flag still changes the hash instead of adding
		// nothing.
		result = result * 59 + (isRealNameFlag() ? 79 : 97);
		String $unusable_reason = getUnusable_reason();result = result * 59 + ($unusable_reason == null ? 0 : $unusable_reason.hashCode());
		String $desc = getDesc();result = result * 59 + ($desc == null ? 0 : $desc.hashCode());
		String $imgUrl = getImgUrl();result = result * 59 + ($imgUrl == null ? 0 : $imgUrl.hashCode());
		String $rprDescs = getRprDescs();result = result * 59 + ($rprDescs == null ? 0 : $rprDescs.hashCode());
		result = result * 59 + (isExpand() ? 79 : 97);
		result = result * 59 + getGoodsCategoryId();
		result = result * 59 + getPromotionId();
		String $imageLink = getImageLink();result = result * 59 + ($imageLink == null ? 0 : $imageLink.hashCode());
		String $couponTypeDes = getCouponTypeDes();result = result * 59 + ($couponTypeDes == null ? 0 : $couponTypeDes.hashCode());
		String $rangePicture = getRangePicture();result = result * 59 + ($rangePicture == null ? 0 : $rangePicture.hashCode());
		String $backGroundColor = getBackGroundColor();result = result * 59 + ($backGroundColor == null ? 0 : $backGroundColor.hashCode());
		String $backGroundPicture = getBackGroundPicture();result = result * 59 + ($backGroundPicture == null ? 0 : $backGroundPicture.hashCode());
		String $statusPicture = getStatusPicture();result = result * 59 + ($statusPicture == null ? 0 : $statusPicture.hashCode());
		String $useKind = getUseKind();result = result * 59 + ($useKind == null ? 0 : $useKind.hashCode());
		String $goodsKind = getGoodsKind();result = result * 59 + ($goodsKind == null ? 0 : $goodsKind.hashCode());
		result = result * 59 + getCategoryId();
		return result;
	}

	public String toString() {
		// Concatenation prints null strings as "null" and floats through Float.toString, so the
		// output cannot distinguish a null field from the literal text "null".
		return "RedPacketBean(id=" + getId() + ", is_used=" + getIs_used() + ", limit_order_price=" + getLimit_order_price() + ", source=" + getSource() + ", end_time=" + getEnd_time() + ", description=" + getDescription() + ", start_time=" + getStart_time() + ", start_time_new=" + getStart_time_new() + ", end_time_new=" + getEnd_time_new() + ", nearlly_expired=" + getNearlly_expired() + ", user_id=" + getUser_id() + ", discount=" + getDiscount() + ", areaName=" + getAreaName() + ", goodsRange=" + getGoodsRange() + ", usable=" + getUsable() + ", realNameFlag=" + isRealNameFlag() + ", unusable_reason=" + getUnusable_reason() + ", desc=" + getDesc() + ", imgUrl=" + getImgUrl() + ", rprDescs=" + getRprDescs() + ", expand=" + isExpand() + ", goodsCategoryId=" + getGoodsCategoryId() + ", promotionId=" + getPromotionId() + ", imageLink=" + getImageLink() + ", couponTypeDes=" + getCouponTypeDes() + ", rangePicture=" + getRangePicture() + ", backGroundColor=" + getBackGroundColor() + ", backGroundPicture=" + getBackGroundPicture() + ", statusPicture=" + getStatusPicture() + ", useKind=" + getUseKind() + ", goodsKind=" + getGoodsKind() + ", categoryId=" + getCategoryId() + ")";
	}

	public int getId() {
		return this.id;
	}

	/**
	 * Setters store values as given with no range or null checks; any meaning of the int codes is
	 * left to the code that reads them.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getIs_used() {
		return this.is_used;
	}

	public void setIs_used(int is_used) {
		this.is_used = is_used;
	}

	public float getLimit_order_price() {
		return this.limit_order_price;
	}

	public void setLimit_order_price(float limit_order_price) {
		this.limit_order_price = limit_order_price;
	}

	public int getSource() {
		return this.source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getEnd_time() {
		return this.end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStart_time() {
		return this.start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getStart_time_new() {
		return this.start_time_new;
	}

	public void setStart_time_new(String start_time_new) {
		this.start_time_new = start_time_new;
	}

	public String getEnd_time_new() {
		return this.end_time_new;
	}

	public void setEnd_time_new(String end_time_new) {
		this.end_time_new = end_time_new;
	}

	public int getNearlly_expired() {
		return this.nearlly_expired;
	}

	public void setNearlly_expired(int nearlly_expired) {
		this.nearlly_expired = nearlly_expired;
	}

	public int getUser_id() {
		return this.user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public float getDiscount() {
		return this.discount;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public String getAreaName() {
		return this.areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public int getGoodsRange() {
		return this.goodsRange;
	}

	public void setGoodsRange(int goodsRange) {
		this.goodsRange = goodsRange;
	}

	public int getUsable() {
		return this.usable;
	}

	public void setUsable(int usable) {
		this.usable = usable;
	}


	public boolean isRealNameFlag() {
		return realNameFlag;
	}

	public void setRealNameFlag(boolean realNameFlag) {
		this.realNameFlag = realNameFlag;
	}

	public String getUnusable_reason() {
		return this.unusable_reason;
	}

	public void setUnusable_reason(String unusable_reason) {
		this.unusable_reason = unusable_reason;
	}

	public String getDesc() {
		return this.desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImgUrl() {
		return this.imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getRprDescs() {
		return this.rprDescs;
	}

	public void setRprDescs(String rprDescs) {
		this.rprDescs = rprDescs;
	}

	public boolean isExpand() {
		return this.expand;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}

	public int getGoodsCategoryId() {
		return this.goodsCategoryId;
	}

	public void setGoodsCategoryId(int goodsCategoryId) {
		this.goodsCategoryId = goodsCategoryId;
	}

	public int getPromotionId() {
		return this.promotionId;
	}

	public void setPromotionId(int promotionId) {
		this.promotionId = promotionId;
	}

	public String getImageLink() {
		return this.imageLink;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	public String getCouponTypeDes() {
		return this.couponTypeDes;
	}

	public void setCouponTypeDes(String couponTypeDes) {
		this.couponTypeDes = couponTypeDes;
	}

	public String getRangePicture() {
		return this.rangePicture;
	}

	public void setRangePicture(String rangePicture) {
		this.rangePicture = rangePicture;
	}

	public String getBackGroundColor() {
		return this.backGroundColor;
	}

	public void setBackGroundColor(String backGroundColor) {
		this.backGroundColor = backGroundColor;
	}

	public String getBackGroundPicture() {
		return this.backGroundPicture;
	}

	public void setBackGroundPicture(String backGroundPicture) {
		this.backGroundPicture = backGroundPicture;
	}

	public String getStatusPicture() {
		return this.statusPicture;
	}

	public void setStatusPicture(String statusPicture) {
		this.statusPicture = statusPicture;
	}

	public String getUseKind() {
		return this.useKind;
	}

	public void setUseKind(String useKind) {
		this.useKind = useKind;
	}

	public String getGoodsKind() {
		return this.goodsKind;
	}

	public void setGoodsKind(String goodsKind) {
		this.goodsKind = goodsKind;
	}

	public int getCategoryId() {
		return this.categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * 是否需要用户实名认证（未实名时为 true）
	 */
	public boolean needUserRealCertificate(){
		// Reads the field directly, so the result follows the last setRealNameFlag call, or the
		// false default.
		return !realNameFlag;
	}

	/**
	 * Holds no state, so one instance can be reused across parses; it only wraps the list that
	 * JsonUtil builds.
	 */
	public static class RedPacketBeanListJsoner implements com.norvoto.sale.starter.patch.api.json.Jsoner<com.norvoto.sale.starter.patch.api.json.ListWrapper<RedPacketBean>> {
		public com.norvoto.sale.starter.patch.api.json.ListWrapper<RedPacketBean> build(com.google.gson.JsonElement json) {
				// A new wrapper is made on each call, so lists from separate parses are never
				// shared.
				com.norvoto.sale.starter.patch.api.json.ListWrapper<RedPacketBean> wrapper = new com.norvoto.sale.starter.patch.api.json.ListWrapper<RedPacketBean>();
				// The anonymous TypeToken subclass keeps the generic type List<RedPacketBean> at
				// runtime despite erasure, which lets JsonUtil build RedPacketBean elements
				// instead of generic maps. Whatever toList returns is stored in mList as is.
				wrapper.mList = com.norvoto.sale.starter.patch.base.util.JsonUtil.toList(json, new com.google.gson.reflect.TypeToken<java.util.List<RedPacketBean>>(){});
				return wrapper;
		}
}

}
