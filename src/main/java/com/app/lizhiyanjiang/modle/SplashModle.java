/*
 * Holds one process-wide set of string settings: ad platform ids, on/off switches, counts, URLs,
 * and brand and region lists, each seeded with a default and replaceable through its setter.
 * getSplashModle lazily creates the single instance, so every caller reads and writes the same
 * values. Numbers and lists are kept as text, so callers must parse or split them; nothing here
 * checks a value.
 */
package com.app.lizhiyanjiang.modle;

import java.util.List;

public class SplashModle {
	/**
	 * Created on the first getSplashModle call and reused afterwards.
	 */
	private static SplashModle instance;
	/**
	 * openall and openadurl default to "0", as do opena through openi further down.
	 */
	private String openall ="0";
	private String openaddm = "http://config.example/homeweb.json";
	private String openadbb = "http://config.example/home.json";
	private String openadurl = "0";
	private String csjappid = "YOUR_CSJ_APP_ID";
	private String csjbannerid = "YOUR_CSJ_BANNER_ID";
	private String csjbanneridp = "YOUR_CSJ_BANNER_ID_P";
	private String csjinterid = "YOUR_CSJ_INTER_ID";
	private String csjinteridkp = "YOUR_CSJ_INTER_ID_KP";
	private String appid = "YOUR_GDT_APP_ID";
	private String bannerid = "YOUR_GDT_BANNER_ID";
	private String splashid = "YOUR_GDT_SPLASH_ID";
	private String interid = "YOUR_GDT_INTER_ID";
	private String nativedtkp = "YOUR_GDT_NATIVE_ID";
	/**
	 * nativedtnr starts with the same default as nativedtkp.
	 */
	private String nativedtnr = "YOUR_GDT_NATIVE_ID";
	private String nativestxw = "YOUR_GDT_NATIVE_STXW_ID";
	/**
	 * Comma-separated with no spaces; the entries mix numbers and lowercase names.
	 */
	private String version ="418,google,417,vivo,oppo,realme,oneplus,huawei,honor";
	/**
	 * A number held as text; 100000000 is below the Java int maximum of 2147483647, so
	 * Integer.parseInt accepts this default.
	 */
	private String timectl = "100000000";
	/**
	 * Each Q-suffixed id starts with the same default as its unsuffixed counterpart, for example
	 * appidQ equals appid, and the two stay equal until a setter changes one of them.
	 */
	private String appidQ = "YOUR_GDT_APP_ID";
	private String banneridQ = "YOUR_GDT_BANNER_ID";
	private String splashidQ = "YOUR_GDT_SPLASH_ID";
	private String interidQ = "YOUR_GDT_INTER_ID";
	private String nativedtkpQ = "YOUR_GDT_NATIVE_ID";
	private String nativedtnrQ = "YOUR_GDT_NATIVE_ID";
	private String nativestxwQ = "YOUR_GDT_NATIVE_STXW_ID";
	private String opena = "0";
	private String openb = "0";
	private String openc = "0";
	private String opend = "0";
	private String opene = "0";
	private String openf = "0";
	private String openi = "0";
	private String adurldm = "https://assets.example/searchwebtab/tabweb.TXT";
	/**
	 * adurlbb and adurl start with the same default.
	 */
	private String adurlbb = "http://app.dict.baidu.com/dictapp/game/game5";
	private String adurl = "http://app.dict.baidu.com/dictapp/game/game5";
	private String gzhurl = "https://hanyu.baidu.com/s?wd=%E5%90%8D%E4%BA%BA%E5%90%8D%E8%A8%80&query=%E5%90%8D%E8%A8%80%E8%AD%A6%E5%8F%A5&srcid=28233&from=kg1&ptype=quote";
	/**
	 * Unlike the switches above, this one defaults to "close" rather than "0".
	 */
	private String downad = "close";
	/**
	 * The only field without a default; getArr returns null until setArr is called.
	 */
	private List<Integer> arr;
	/**
	 * Counts kept as text, "18" and "2" by default.
	 */
	private String interidnum="18";
	private String nativeadnum="2";
	/**
	 * The brand lists are comma-separated lowercase names without spaces; marketgood has 4
	 * entries.
	 */
	private String marketgood="meizu,samsung,google,nubia";
	/**
	 * closenativead, closebannerad and splautorun share an identical 19-entry default.
	 */
	private String closenativead="xiaomi,redmi,vivo,oppo,realme,oneplus,huawei,honor,meizu,samsung,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
	private String closebannerad="xiaomi,redmi,vivo,oppo,realme,oneplus,huawei,honor,meizu,samsung,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
	private String splautorun="xiaomi,redmi,vivo,oppo,realme,oneplus,huawei,honor,meizu,samsung,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
	/**
	 * closespashad and closespashnativead share an identical 9-entry default, which is the last
	 * nine names of the 19-entry lists.
	 */
	private String closespashad="google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
	private String updataurl="http://update.example/allupdata.json";
	private String closespashnativead="google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
	private String opencity="\u0020hongkong" +
			"\u0020beijing" +
			"\u0020shanghai" +
			"\u0020tianjin" +
			"\u0020chongqing" +
			"\u0020heilongjiang" +
			"\u0020jilin" +
			"\u0020liaoning" +
			"\u0020neimenggu" +
			"\u0020xinjiang" +
			"\u0020gansu" +
			"\u0020qinghai" +
			"\u0020shanxi" +
			"\u0020ningxia" +
			"\u0020henan" +
			"\u0020hebei" +
			"\u0020shangdong" +
			"\u0020shanxi" +
			"\u0020anhui" +
			"\u0020hubei" +
			"\u0020hunan" +
			"\u0020jiangxi" +
			"\u0020sichuan" +
			"\u0020yunnan" +
			"\u0020guangxi" +
			"\u0020guangdong" +
			"\u0020xizang" +
			"\u0020zhejiang" +
			"\u0020hainan" +
			"\u0020fujian";



	/**
	 * The csj accessors only store and return values; any string, including null, is accepted.
	 */
	public void setCsjappid(String csjappid ) {
		this.csjappid = csjappid;
	}
	public void setCsjbannerid(String csjbannerid ) {
		this.csjbannerid = csjbannerid;
	}
	public void setCsjbanneridp(String csjbanneridp ) {
		this.csjbanneridp = csjbanneridp;
	}
	public void setCsjinterid(String csjinterid ) {
		this.csjinterid = csjinterid;
	}
	public void setCsjinteridkp(String csjinteridkp ) {
		this.csjinteridkp = csjinteridkp;
	}
	public String getCsjappid(  ) {
		return csjappid;
	}
	public String getCsjbannerid(  ) {
		return csjbannerid;
	}
	public String getCsjbanneridp(  ) {
		return csjbanneridp;
	}
	public String getCsjinterid(  ) {
		return csjinterid;
	}
	public String getCsjinteridkp(  ) {
		return csjinteridkp;
	}
	/**
	 * Creates the instance on first use and then returns that same object, so a value stored
	 * through any setter is visible to every later getter.
	 */
	public static SplashModle getSplashModle() {
		if (instance == null){
			instance = new SplashModle();
		}
		return instance;
	}
	/**
	 * Reads opencity, although this getter's name differs from both the field and setOpencity.
	 */
	public String getOpenacity(){
		return opencity;
	}
	public void setOpencity(String opencity){
		this.opencity = opencity;
	}
	/**
	 * Returns timectl despite the spelling of its name.
	 */
	public String geTtimectl(){
		return timectl;
	}
	public void setTimectl(String timectl){
		this.timectl = timectl;
	}
	public String getVersion(){
		return version;
	}
	public void setVersion(String version){
		this.version = version;
	}
	public String getUpdataurl(){
		return updataurl;
	}
	public void setUpdataurl(String updataurl) {
		this.updataurl = updataurl;
	}
	public String getClosespashad(){
		return closespashad;
	}
	public void setClosespashad(String closespashad){
		this.closespashad = closespashad;
	}
	public String getClosespashnativead(){
		return closespashnativead;
	}
	public void setClosespashnativead(String closespashnativead){
		this.closespashnativead = closespashnativead;
	}
	public String getSplautorun(){
		return splautorun;
	}
	public void setSplautorun(String splautorun){
		this.splautorun = splautorun;
	}
	public  String getClosenativead(){
		return closenativead;
	}
	public  void setClosenativead(String closenativead){
		this.closenativead = closenativead;
	}
	public  String getClosebannerad(){
		return closebannerad;
	}
	public  void setClosebannerad(String closebannerad){
		this.closebannerad = closebannerad;
	}
	public  String getInteridnum(){
		return interidnum;
	}
	public  void setInteridnum(String interidnum){
		this.interidnum = interidnum;
	}
	public  String getNativeadnum(){
		return nativeadnum;
	}
	public  void setNativeadnum(String nativeadnum){
		this.nativeadnum = nativeadnum;
	}
	public  String getMarketgood(){
		return marketgood;
	}
	public  void setMarketgood(String marketgood){
		this.marketgood = marketgood;
	}
	/**
	 * getOpenDownad and setOpenDownad read and write the downad field.
	 */
	public  String getOpenDownad(){
		return downad;
	}
	public  void setOpenDownad(String downad){
		this.downad = downad;
	}

	public  String getOpenall(){
		return openall;
	}
	public  void setOpenall(String openall){
		this.openall = openall;
	}
	public  String getOpenaddm(){
		return openaddm;
	}
	public void setOpenaddm(String openaddm){
		this.openaddm = openaddm;
	}
	public  String getOpenadbb(){
		return openadbb;
	}
	public void setOpenadbb(String openadbb){
		this.openadbb = openadbb;
	}
	public String getOpenadurl(){
		return openadurl;
	}
	public void setOpenadurl(String openadurl){
		this.openadurl = openadurl;
	}
	public String getAppid(){
		return appid;
	}
	public void setAppid(String appid){
		this.appid = appid;
	}
	public String getBannerid(){
		return bannerid;
	}
	public void setBannerid(String bannerid){
		this.bannerid =bannerid;
	}
	public String getSplashid(){
		return splashid;
	}
	public void setSplashid(String splashid){
		this.splashid = splashid;
	}
	public String getInterid(){
		return interid;
	}
	public void setInterid(String interid){
		this.interid = interid;
	}
	public String getNativedtkp(){
		return nativedtkp;
	}
	public void setNativedtkp(String nativedtkp){
		this.nativedtkp = nativedtkp;
	}
	public String getNativedtnr(){
		return nativedtnr;
	}
	public  void setNativedtnr(String nativedtnr){
		this.nativedtnr = nativedtnr;
	}
	public String getNativestxw(){
		return nativestxw;
	}
	public void setNativestxw(String nativestxw){
		this.nativestxw = nativestxw;
	}
	/**
	 * The Q accessors touch only the Q fields, so changing appid leaves appidQ as it was.
	 */
	public String getAppidQ(){
		return appidQ;
	}
	public void setAppidQ(String appidQ){
		this.appidQ = appidQ;
	}
	public String getBanneridQ(){
		return banneridQ;
	}
	public void setBanneridQ(String banneridQ){
		this.banneridQ =banneridQ;
	}
	public String getSplashidQ(){
		return splashidQ;
	}
	public void setSplashidQ(String splashidQ){
		this.splashidQ = splashidQ;
	}
	public String getInteridQ(){
		return interidQ;
	}
	public void setInteridQ(String interidQ){
		this.interidQ = interidQ;
	}
	public String getNativedtkpQ(){
		return nativedtkpQ;
	}
	public void setNativedtkpQ(String nativedtkpQ){
		this.nativedtkpQ = nativedtkpQ;
	}
	public String getNativedtnrQ(){
		return nativedtnrQ;
	}
	public  void setNativedtnrQ(String nativedtnrQ){
		this.nativedtnrQ = nativedtnrQ;
	}
	public String getNativestxwQ(){
		return nativestxwQ;
	}
	public void setNativestxwQ(String nativestxwQ){
		this.nativestxwQ = nativestxwQ;
	}

	/**
	 * The single-letter switches opena to openi are independent fields; there is no openg or
	 * openh.
	 */
	public String getOpena(){
		return opena;
	}
	public void setOpena(String opena){
		this.opena = opena;
	}
	public String getOpenb(){
		return openb;
	}
	public void setOpenb(String openb){
		this.openb = openb;
	}
	public String getOpenc(){
		return openc;
	}
	public void setOpenc(String openc){
		this.openc = openc;
	}
	public String getOpend(){
		return opend;
	}
	public void setOpend(String opend){
		this.opend = opend;
	}
	public String getOpene(){
		return opene;
	}
	public void setOpene(String opene){
		this.opene = opene;
	}
	public String getOpenf(){
		return openf;
	}
	public void setOpenf(String openf){
		this.openf = openf;
	}
	public String getOpeni(){
		return openi;
	}
	public void setOpeni(String openi){
		this.openi = openi;
	}
    public  String getAdurldm(){
		return adurldm;
	}
	public void setAdurldm(String adurldm){
		this.adurldm = adurldm;
	}

	public  String getAdurlbb(){
		return adurlbb;
	}
	public void setAdurlbb(String adurlbb){
		this.adurlbb = adurlbb;
	}

	public String getAdurl(){
		return adurl;
	}
	public void setAdurl(String adurl){
		this.adurl = adurl;
	}
	public String getGzhurl(){
		return gzhurl;
	}
	public  void setGzhurl(String gzhurl){
		this.gzhurl = gzhurl;
	}
	/**
	 * Returns the stored list itself, so later changes a caller makes to it are seen here too.
	 */
	public List<Integer> getArr(){
		return arr;
	}
	public  void setArr(List<Integer> arr){
		this.arr = arr;
	}
}
