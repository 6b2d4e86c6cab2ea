/*
 * Relative endpoint paths on the court server. Request builds each full URL by plain
 * concatenation, e.g. Address.BASE_URL + "/api/info/infolist.do". Because BASE_URL has no trailing
 * slash, every value here must start with one. The JSON helpers in Request parse the replies from
 * these calls.
 */
package com.hb.court.config;

public class RemoteAddress{
	/**首页地图*/
	public static final String MAP_URL = "/api/info/line.do";
	/**本地地图*/
	public static final String MAP_LOCAL_URL = "/api/info/mapinfo.do";
	/**最新信息列表*/
	public static final String NEWEST_LIST_URL = "/api/info/infolist.do";
	/**最新信息详情*/
	public static final String NEWEST_INFO_URL = "/api/info/infodetail.do";
	/**公开法庭*/
	public static final String OPEN_NOTICE_URL = "/api/info/courtbegin.do";
	/**审判工作*/
	public static final String WORK_URL = "/api/info/workinfo.do";
	/**社会公告*/
	public static final String SOCIETY_SEARCH_URL = "/api/info/socialPublic.do";
	/**
	 * The PARTIES_* entries all sit under /api/publish/, except PARTIES_PD_URL.
	 */
	public static final String PARTIES_URL = "/api/publish/dsr.do";
    public static final String PARTIES_ZXJA_URL = "/api/publish/zxja.do";
    public static final String PARTIES_CCCM_URL = "/api/publish/ccmx.do";
    public static final String PARTIES_ZXLA_URL = "/api/publish/zxla.do";
    public static final String PARTIES_ZXCS_URL = "/api/publish/zxcs.do";
    public static final String PARTIES_ZHZZZX_URL = "/api/publish/zhzzzx.do";
    public static final String PARTIES_ZXKXFP_URL = "/api/publish/zxkxfp.do";
 	/**被执行人执行程序变更*/
    public static final String PARTIES_ZXCXBG_URL = "/api/publish/zxcxbg.do";
    public static final String PARTIES_ZXCCCZ_URL = "/api/publish/zxcccz.do";
    /**
     * Unlike its neighbours, this path has no /api/publish/ prefix, so it resolves directly under
     * the server root in BASE_URL.
     */
    public static final String PARTIES_PD_URL = "/checkPwd.do";
 	/**被执行人执行人员查询*/
    public static final String PARTIES_ZXRY_URL = "/api/publish/zxry.do";
	/**裁判文书*/
	public static final String WRIT_URL = "/api/caidoc/doclist.do";
	/**其它信息查询*/
	public static final String OTHER_MESSAGE_SEARCH_URL = "/api/yzxx/list.do";
	/**发布留言*/
	public static final String OTHER_MESSAGE_SUBMIT_URL = "/api/yzxx/fbly.do";
	/**官方微博*/
	public static final String OTHER_WEIBO_URL = "/weibo.html";
	/**网上立案*/
	public static final String OTHER_WSLA_URL = "/wsla.html";
	/**网上送达*/
	public static final String OTHER_WSSD_URL = "/wssd.html";
}
