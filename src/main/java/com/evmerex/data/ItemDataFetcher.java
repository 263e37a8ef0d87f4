/*
 * Scrapes product, shop and seller-analytics data for one item, sending every request through a
 * single shared HttpUnit WebConversation so cookies carry over between calls. An item bean is
 * filled in stages: loadItemDetail reads the product page, then loadSales searches by the title it
 * found. Later calls use fields set by earlier ones, such as the shop ID for scores, and the
 * category ID plus the token from loadToken for the analytics endpoints. Those analytics calls
 * pass each reply through verifyResponse, which can show a check-code dialog and retry, and they
 * report failure by returning null with a reason left in errorMessage.
 */
package com.evmerex.data;

import com.bygf.swing.dialog.DialogUtils;
import com.evmerex.bean.ItemBaseInfoBean;
import com.evmerex.bean.ItemTrendBean;
import com.evmerex.bean.KeyWordOrderBean;
import com.evmerex.bean.SeKeyWordBean;
import com.evmerex.bean.SrcFlowBean;
import com.evmerex.sourceflow.frame.CompetitorTrendPanel;
import com.meterware.httpunit.HttpUnitOptions;
import com.meterware.httpunit.PostMethodWebRequest;
import com.meterware.httpunit.WebConversation;
import com.meterware.httpunit.WebRequest;
import com.meterware.httpunit.WebResponse;
import com.toolbox.common.CheckCodeDialog;
import com.toolbox.common.Utils;

import java.awt.Image;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ItemDataFetcher {
  /**
   * Panel told to wait during a check-code prompt; it is fixed by the first getInstance call.
   */
  private CompetitorTrendPanel frame;
  /**
   * Single shared instance created lazily by getInstance.
   */
  private static ItemDataFetcher instance = null;
  /**
   * Shared HTTP session; cookies set by one response are sent with later requests, including those
   * from callers who obtain it through getConversation.
   */
  private WebConversation conversation;
  /**
   * No fetch method here reads or sets this flag; it changes only through setVerified.
   */
  private boolean verified;
  /**
   * Formats yyyy-MM-dd dates for the trend beans and for the dateRange parameter of the trend
   * request.
   */
  private SimpleDateFormat dateFormat;
  private SimpleDateFormat compactDateFormat;
  /**
   * Set by loadToken and appended as-is to each analytics URL as sycmToken; it is empty until
   * loadToken succeeds.
   */
  private String token;
  /**
   * Reset to null at the start of each analytics load and set on each path where that load returns
   * null, so read it right after such a call.
   */
  private String errorMessage;


  /**
   * Private, so instances come only from getInstance.
   */
  private ItemDataFetcher(CompetitorTrendPanel frame) {
    this.conversation = new WebConversation();
    this.verified = false;
    this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    this.compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    this.token = "";
    this.errorMessage = null;
    this.frame = frame;
    // HttpUnitOptions settings are static, so disabling scripting and treating images as alt text
    // applies to every WebConversation in the process, not only this one.
    HttpUnitOptions.setScriptingEnabled(false);
    HttpUnitOptions.setImagesTreatedAsAltText(true);
  }

  /**
   * The frame argument is used only when the instance is first created; later calls return the
   * same fetcher and ignore it.
   */
  public static ItemDataFetcher getInstance(CompetitorTrendPanel frame) {
    if (instance == null) {
      instance = new ItemDataFetcher(frame);
    }
    return instance;
  }

//    获取token
  public final boolean loadToken(String url) {

    // Returns true only when a token was stored; a failed request or parse is logged and returns
    // false, keeping the previous token.
    try {
      WebResponse response = conversation.getResponse(url);

      Document dom = response.getDOM();
      NodeList nodes = dom.getElementsByTagName("meta");

      for(int i = 0;i < nodes.getLength();i++){
        Node node = nodes.item(i);
        NamedNodeMap map = node.getAttributes();
        // Only the first meta tag named microdata that has a content attribute is examined; the
        // method returns as soon as it finds one.
        if(map.getNamedItem("name") != null && map.getNamedItem("name").getNodeValue().equals("microdata"))
        {
          if(map.getNamedItem("content") != null)
          {
            String content = map.getNamedItem("content").getNodeValue();
            String tokenKey = "token=";
            // If that tag lacks the key, the search ends with false and later meta tags are not
            // checked.
            if (!content.contains(tokenKey))
              return false;
            int index = content.indexOf(tokenKey) + tokenKey.length();
            content = content.substring(index);
            // For content 'x=1;token=ab12;y=2' the text after 'token=' is 'ab12;y=2', and cutting
            // at the first ';' gives 'ab12'. If no ';' follows, indexOf gives -1, substring
            // throws, and the catch returns false.
            index = content.indexOf(";");
            token = content.substring(0,index);
            return true;
          }
        }
      }
      return false;
    } catch (Exception ex) {
      Logger.getLogger(ItemDataFetcher.class.getName()).log(Level.SEVERE, null, ex);
      return false;
    }
  }


  //读取商品标题
  public final ItemBaseInfoBean loadItemDetail(ItemBaseInfoBean item) {
    // Stores the raw page text, then the title and image URL. A failure is logged and the item
    // comes back with whatever was set before it, so content may be set while title is not. Run
    // this before loadSales, which searches by title, and before loadEndTime for 'tmall' URLs,
    // which parses the stored content.
    try {
      WebResponse detailResponse = conversation.getResponse(item.getUrl());
      item.setContent(detailResponse.getText());
      Document detailDom = detailResponse.getDOM();
      String title;
      // URLs containing 'tmall' keep the title in an h1 under J_DetailMeta, others in an h3 under
      // J_Title. A missing element throws a NullPointerException, which the catch below handles.
      if (item.getUrl().contains("tmall")) {
        title = detailDom.getElementById("J_DetailMeta").getElementsByTagName("h1").item(0).getFirstChild().
            getNodeValue().trim();
      } else {
        title = detailDom.getElementById("J_Title").getElementsByTagName("h3").item(0).getFirstChild().
            getNodeValue().trim();
      }
      item.setTitle(title);

      item.setImageURL("https:" + detailDom.getElementById("J_ImgBooth").getAttribute("src"));
    } catch (Exception ex) {
      Logger.getLogger(ItemDataFetcher.class.getName()).log(Level.SEVERE, null, ex);
    }
    return item;
  }

  //读取商品月销量 分类id 店铺id 旺旺 邮费 原来的价格 现价
  public final ItemBaseInfoBean loadSales(int page, ItemBaseInfoBean item) {
    // Searches for the item's title, finds the auction whose nid equals the item ID, and copies
    // shop, seller, price, freight, area and category from it. The 30-day sales figure is then
    // read from the parallel allOldBiz30Day array by that entry's counted position.
    final String urlPattern = "https://s.taobao.com/search?data-key=s&data-value=%s&q=%s&style=grid&ie=utf8&sort=default&ajax=true";
    // String.valueOf turns a null title into the text 'null' instead of throwing; the first %s
    // fills data-value with 0.
    String url = String.format(urlPattern, 0, URLEncoder.encode(String.valueOf(item.getTitle()), StandardCharsets.UTF_8));
    try {
      WebResponse response = conversation.getResponse(url);
      JSONObject json = new JSONObject(response.getText());
      try {
        JSONArray array = json.getJSONObject("mods").getJSONObject("itemlist").getJSONObject("data").getJSONArray("auctions");
        int cnt = -1, index = -1;
        for (int i = 0; i < array.length(); ++i) {
          JSONObject auction = array.getJSONObject(i);
          // Entries that have a title and p4p equal to 1 are skipped before cnt advances, so they
          // take no slot in allOldBiz30Day. For auctions [p4p entry, A, target], A gets cnt 0 and
          // target gets 1, so sales are read from index 1.
          if (auction.has("title") && auction.has("p4p") && auction.getInt("p4p") == 1)
            continue;
          cnt++;
          if (auction.has("nid") && auction.getString("nid").equals(item.getId())) {
            item.setShopID(auction.getString("user_id"));//店铺id
            item.setWangwang(auction.getString("nick")); //旺旺
            item.setFreight(auction.getDouble("view_fee"));//邮费
            item.setPriceNew(auction.getDouble("view_price"));//现价
            item.setPriceOld(auction.getDouble("reserve_price"));//原来价格
            item.setArea(auction.getString("item_loc"));//地区
            item.setCategoryID(auction.getString("category"));    //分类
            index = cnt;
            break;
          }
        }
        JSONArray sales = json.getJSONObject("mainInfo").getJSONObject("traceInfo")
            .getJSONObject("traceData")
            .getJSONArray("allOldBiz30Day");
        // If the id is never matched, index stays -1, getInt throws and sales are left unset.
        item.setSales(sales.getInt(index));
      } catch (Exception ex) {
        // Any missing key or bad index ends up here. The whole reply is printed, and fields
        // already copied stay set.
        System.out.println("getItemBaseInfo_____Exception");
        System.out.println(json.toString());
      }
    } catch (Exception ex) {
      Logger.getLogger(ItemDataFetcher.class.getName()).log(Level.SEVERE, null, ex);
    }
    return item;
  }

  //读取店铺评分
  public final ItemBaseInfoBean loadShopScores(ItemBaseInfoBean item) {
    // Needs the shop ID set by loadSales. The four scores are read in order, so a missing key
    // throws and leaves the rest unset.
    try {
      String url = "https://s.taobao.com/search?app=api&m=get_shop_dsr&sid=" + item.getShopID();
      WebResponse response = conversation.getResponse(url);

      JSONObject json = new JSONObject(response.getText());

      item.setSgr(json.getString("sgr"));//描述相符
      item.setScoreMS(json.getDouble("mas"));//描述分数
      item.setScoreFW(json.getDouble("sas"));//服务分数
      item.setScoreFH(json.getDouble("cas"));//发货速度分数
    } catch (Exception ex) {
      Logger.getLogger(ItemDataFetcher.class.getName()).log(Level.SEVERE, null, ex);
    }
    return item;

  }


  //读取访问UV和收藏数
  public final ItemBaseInfoBean loadUvAndCollect(ItemBaseInfoBean item) {
    // Reads two counters keyed by the item ID from a JSONP reply. The callback name a is fixed in
    // the URL, so the wrapper can be stripped as text before parsing.
    try {
      String urlPattern = "http://count.tbcdn.cn/counter3?keys=ICVT_7_%s,ICCP_1_%s&callback=a";
      String url = String.format(urlPattern, item.getId(), item.getId());
      WebResponse response = conversation.getResponse(url);

      // For a reply a({"ICVT_7_1":5,"ICCP_1_1":2}); the two replace calls leave the bare JSON
      // object for the parser.
      String js = response.getText().replace("a(", "");
           js = js.replace(");", "");
      try {
        JSONObject json = new JSONObject(js);
        item.setUv(json.getInt("ICVT_7_" + item.getId()));
        item.setCollectCount(json.getInt("ICCP_1_" + item.getId()));
      } catch (Exception ex) {
        System.out.println("getUV Exception");
        System.out.println(response.getText());
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return item;
  }


  /**
   * Picks the source by URL. For 'tmall' URLs the page text stored by loadItemDetail is parsed
   * with no request; other items are looked up through a POST to an external shelf service. A
   * failure prints a message and leaves endTime unchanged.
   */
  public final ItemBaseInfoBean loadEndTime(ItemBaseInfoBean item) {
    if (item.getUrl().contains("tmall") ) {
//      获取天猫商品下架时间
      try {
        String timepattern = "date=";
        int index = item.getContent().indexOf(timepattern);

        // Parses the 13 characters after the first 'date=' as a long and adds 604800 * 1000. That
        // is seven days of 86400, times 1000; the product 604,800,000 fits in an int. Null content
        // makes indexOf throw into the catch.
        item.setEndTime(Long.parseLong(item.getContent().substring(index + timepattern.length(), index + timepattern.length() + 13)) + 604800 * 1000);
      } catch (Exception ex) {
        System.out.println("下架时间采集失败！");
      }
    } else
//      获取淘宝商品下架时间
      try {

        String url = "http://www.taodaxiang.com/shelf/index/get";
        WebRequest request = new PostMethodWebRequest(url);

        request.setParameter("pattern", "1");
        request.setParameter("goodid", item.getId());
        request.setParameter("page", "1");

        WebResponse response = conversation.getResponse(request);

        JSONObject json = new JSONObject(response.getText());
        try {
          JSONArray array = json.getJSONArray("data");
          // Only the first element of data is read. An empty array throws into the inner catch,
          // which prints the JSON.
          JSONObject data = array.getJSONObject(0);

          item.setEndTime(data.getLong("end")*1000);
        } catch (Exception ex) {

          System.out.println("下架时间采集失败！");
          System.out.println(json.toString());

        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }

    return item;
  }
  /**
   * Does the same POST as the non-'tmall' branch of loadEndTime and reads data[0].end the same
   * way, without checking the item's URL.
   */
  private ItemBaseInfoBean fetchShelfEndTime(ItemBaseInfoBean item) {
    try {

        String url = "http://www.taodaxiang.com/shelf/index/get";
        WebRequest request = new PostMethodWebRequest(url);

        request.setParameter("pattern", "1");
        request.setParameter("goodid", item.getId());
        request.setParameter("page", "1");

        WebResponse response = conversation.getResponse(request);

        JSONObject json = new JSONObject(response.getText());
        try {
          JSONArray array = json.getJSONArray("data");
          JSONObject data = array.getJSONObject(0);

          item.setEndTime(data.getLong("end")*1000);
        } catch (Exception ex) {

          System.out.println("下架时间采集失败！");
          System.out.println(json.toString());

        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }

    return item;
  }

  /**
   * Builds 30 beans, then fills their order counts from three requests that differ only in device:
   * 0, 1 and 2 go to the ALL, PC and WX counts. If a reply can't be verified or parsed it returns
   * null; any other exception is logged and the partly filled list is returned.
   */
  public final List loadPayTrend(ItemBaseInfoBean item) {
    this.errorMessage = null;
    List trendBeans = new ArrayList();
    // The current time of day, one day back: 86400 * 1000 is a day in milliseconds and stays
    // within int range.
    Date nowDate = new Date(new Date().getTime() - 86400 * 1000);
    // Counting i down from 29 adds the oldest day first. If yesterday is day Y, index 0 holds Y-29
    // and index 29 holds Y.
    for (int i = 29; i >= 0; --i) {
      ItemTrendBean trendBean = new ItemTrendBean();
      Date date = new Date(nowDate.getTime() - 86400L * 1000 * i);
      trendBean.setDate(dateFormat.format(date));
      trendBean.setdDate(date);
      trendBeans.add(trendBean);
    }
    try {
      String urlPattern = "https://mq.sycm.taobao.com/rank/listItemTrend.json?categoryId=%s&dateRange=%s&dateType=recent1&device=%s&indexes=payOrdCnt,payByrRateIndex&itemId=%s&rankType=1&sycmToken=" + token + "&_=%s";

      // The range sent is yesterday to yesterday with dateType recent1. All 30 daily values arrive
      // together in payOrdCntList.
      String rangeTime = dateFormat.format(nowDate) + "|" + dateFormat.format(nowDate);

      // The current time fills the last parameter, so each of the three URLs has its own _ value.
      String url = String.format(urlPattern, item.getCategoryID(), rangeTime, "0", item.getId(),
                          new Date().getTime());
      WebResponse response = conversation.getResponse(url);
      response = this.verifyResponse(response, url);
      if (response == null) {
        this.errorMessage = "查询错误！";
        return null;
      }

      List<Integer> allCounts = this.parsePayTrend(response.getText());
      if (allCounts == null)
        return null;
      // Value i goes to bean i, so the server list must follow the same oldest-first order. An
      // empty list from parsePayTrend, returned when the length is not 30, leaves the counts
      // untouched.
      for (int i = 0; i < allCounts.size(); ++i) {
        ((ItemTrendBean) trendBeans.get(i)).setPayOrdCnt_ALL(allCounts.get(i));
      }

      url = String.format(urlPattern, item.getCategoryID(), rangeTime, "1", item.getId(),
          new Date().getTime());
      response = conversation.getResponse(url);
      response = this.verifyResponse(response, url);
      if (response == null) {
        this.errorMessage = "查询错误！";
        return null;
      }

      List<Integer> pcCounts = this.parsePayTrend(response.getText());
      if (pcCounts == null)
        return null;
      for (int i = 0; i < pcCounts.size(); ++i) {
        ((ItemTrendBean) trendBeans.get(i)).setPayOrdCnt_PC(pcCounts.get(i));
      }

      url = String.format(urlPattern, item.getCategoryID(), rangeTime, "2", item.getId(),
          new Date().getTime());
      response = conversation.getResponse(url);
      response = this.verifyResponse(response, url);
      if (response == null) {
        this.errorMessage = "查询错误！";
        return null;
      }

      List<Integer> wxCounts = this.parsePayTrend(response.getText());
      if (wxCounts == null)
        return null;
      for (int i = 0; i < wxCounts.size(); ++i) {
        ((ItemTrendBean) trendBeans.get(i)).setPayOrdCnt_WX(wxCounts.get(i));
      }
    } catch (Exception ex) {
      Logger.getLogger(ItemDataFetcher.class.getName()).log(Level.SEVERE, null, ex);
    }
    return trendBeans;
  }


  // 响应中带有 url 时需先输入验证码，然后重新请求
  private WebResponse verifyResponse(WebResponse response, String url) {
    // A JSON reply without a url key is returned unchanged. Otherwise that url is fetched to get
    // the check-code image address, the dialog is built and centred, and the frame is told to
    // wait. The original URL is then requested again and checked by a recursive call, so the cycle
    // repeats until a reply has no url key.
    try {
      JSONObject json = new JSONObject(response.getText());
      if (!json.has("url"))
        return response;

      WebResponse codeInfoResponse = conversation.getResponse(json.getString("url"));
      JSONObject codeInfoJson = new JSONObject(codeInfoResponse.getText());
      String codeImageURL = codeInfoJson.getString("url");

      CheckCodeDialog dialog = CheckCodeDialog.getInstance(null, true, codeImageURL);
      DialogUtils.CenterDialog(dialog);

      // The retry below is sent only after showCaptchaWait returns.
      this.frame.showCaptchaWait();
      return verifyResponse(conversation.getResponse(url), url);
    } catch (Exception ex) {
      // Any exception, including a reply that is not JSON, leads to null, which every caller
      // reports as a query error.
      Logger.getLogger(ItemDataFetcher.class.getName()).log(Level.SEVERE, null, ex);
    }
    return null;
  }


  //流量来源
  public final List loadTrafficSources(ItemBaseInfoBean item, String dateType, String fromDate, String toDate, int device) {
    // Returns one SrcFlowBean per entry in content.data, or null with a numbered reason: 1 for a
    // reply that is not JSON, 2 for missing content or data. pvRate and uvRate are optional. A
    // missing pageName, pv or uv throws and is logged, and the beans built so far are returned
    // with errorMessage still null.
    this.errorMessage = null;
    final String urlPattern = "https://mq.sycm.taobao.com/rank/listItemSrcFlow.json?cateId=%s&dateRange=%s&dateType=%s&device=%s&itemId=%s&latitude=property&rankTabIndex=0&rankType=1&sycmToken=" + this.token + "&view=detail&_=%s";
    List sources = new ArrayList();
    try {
      String rangeTime = fromDate + "|" + toDate;
      String url = String.format(urlPattern, item.getCategoryID(), rangeTime, dateType,
                                      device, item.getId(), new Date().getTime());
      WebResponse response = conversation.getResponse(url);
      response = verifyResponse(response, url);
      if (response == null) {
        this.errorMessage = "查询错误！";
        return null;
      }

      JSONObject json, content, entry;
      try {
        json = new JSONObject(response.getText());
      } catch (JSONException ex) {
        this.errorMessage = "解析流量来源失败1" + response.getText();
        return null;
      }
      if (!json.has("content") || !json.getJSONObject("content").has("data")) {
        this.errorMessage = "解析流量来源失败2" + json.toString();

        return null;
      }
      content = json.getJSONObject("content");

      JSONArray array = content.getJSONArray("data");
      for (int i = 0; i < array.length(); ++i) {
        entry = array.getJSONObject(i);
        SrcFlowBean bean = new SrcFlowBean();
        bean.setPageName(entry.getString("pageName"));
        bean.setPv(entry.getInt("pv"));
        bean.setUv(entry.getInt("uv"));
        if (entry.has("pvRate"))
          bean.setPvRate(entry.getDouble("pvRate"));
        if (entry.has("uvRate"))
          bean.setUvRate(entry.getDouble("uvRate"));
        sources.add(bean);
      }
    } catch (Exception ex) {
      Logger.getLogger(ItemDataFetcher.class.getName()).log(Level.SEVERE, null, ex);
    }
    return sources;
  }

  /**
   * Returns a two-element list: index 0 holds SeKeyWordBeans from pcSeList and index 1 those from
   * wlSeList, each in reply order. The errorMessage suffix shows where parsing stopped: 1 not
   * JSON, 4 no content.data, 2 or 3 an entry without uv in the first or second list.
   */
  public final List loadSearchKeywords(ItemBaseInfoBean item, String dateType, String fromTime, String toTime) {
    this.errorMessage = null;
    final String urlPattern = "https://mq.sycm.taobao.com/rank/listItemSeKeyword.json?cateId=%s&dateRange=%s&dateType=%s&device=0&itemId=%s&latitude=property&rankTabIndex=undefined&rankType=1&seller=-1&sycmToken=" + this.token + "&view=detail&_=%s";
    List keywordList = new ArrayList();
    List pc = new ArrayList();
    List wl = new ArrayList();
    // Both inner lists are added before filling, so they are filled in place. If a missing array
    // throws later, the outer list is still returned with both slots present.
    keywordList.add(pc);
    keywordList.add(wl);
    try {
      String rangeTime = fromTime + "|" + toTime;
      String url = String.format(urlPattern, item.getCategoryID(), rangeTime, dateType, item.getId(), new Date().getTime());
      WebResponse response = conversation.getResponse(url);
      response = verifyResponse(response, url);
      if (response == null) {
        this.errorMessage = "查询错误！";
        return null;
      }

      JSONObject json, content;
      try {
        json = new JSONObject(response.getText());
      } catch (JSONException ex) {
        this.errorMessage = "解析引流关键词失败1" + response.getText();
        return null;
      }
      if (!json.has("content") || !json.getJSONObject("content").has("data")) {
        this.errorMessage = "解析引流关键词失败4" + json.toString();
        return null;
      }
      content = json.getJSONObject("content");
      JSONObject data = content.getJSONObject("data");

      JSONArray pcSeList = data.getJSONArray("pcSeList");
      JSONArray wlSeList = data.getJSONArray("wlSeList");

      JSONObject entry;
      SeKeyWordBean keyword;
      for (int i = 0; i < pcSeList.length(); ++i) {
        entry = pcSeList.getJSONObject(i);
        keyword = new SeKeyWordBean();
        keyword.setKeyword(entry.getString("keyword"));
        if (!entry.has("uv")) {
          this.errorMessage = "解析引流关键词失败2" + entry.toString();
          return null;
        }
        keyword.setUv(entry.getInt("uv"));
        pc.add(keyword);
      }
      for (int i = 0; i < wlSeList.length(); ++i) {
        entry = wlSeList.getJSONObject(i);
        keyword = new SeKeyWordBean();
        keyword.setKeyword(entry.getString("keyword"));
        if (!entry.has("uv")) {
          this.errorMessage = "解析引流关键词失败3" + entry.toString();
          return null;
        }
        keyword.setUv(entry.getInt("uv"));
        wl.add(keyword);
      }
    } catch (Exception ex) {
      Logger.getLogger(ItemDataFetcher.class.getName()).log(Level.SEVERE, null, ex);
    }

    return keywordList;
  }

  /**
   * Same shape and error numbering as loadSearchKeywords, but it reads pcList and wlList into
   * KeyWordOrderBeans and requires value instead of uv.
   */
  public final List loadOrderKeywords(ItemBaseInfoBean item, String dateType, String fromTime, String toTime) {
    this.errorMessage = null;
    String urlPattern = "https://mq.sycm.taobao.com/rank/listKeywordOrder.json?cateId=%s&dateRange=%s&dateType=%s&device=0&itemId=%s&latitude=property&rankTabIndex=undefined&rankType=1&seller=-1&sycmToken=" + this.token + "&view=detail&_=%s";
    List keywordList = new ArrayList();
    List pc = new ArrayList();
    List wl = new ArrayList();
    keywordList.add(pc);
    keywordList.add(wl);

    try {
      String rangeTime = fromTime + "|" + toTime;
      String url = String.format(urlPattern, item.getCategoryID(), rangeTime, dateType,
                                      item.getId(), new Date().getTime());
      WebResponse response = conversation.getResponse(url);
      response = verifyResponse(response, url);
      if (response == null) {
        this.errorMessage = "查询错误！";
        return null;
      }

      JSONObject json, content;
      try {
        json = new JSONObject(response.getText());
      } catch (JSONException ex) {
        this.errorMessage = "解析成交关键词失败1" + response.getText();
        return null;
      }
      if (!json.has("content") || !json.getJSONObject("content").has("data")) {
        this.errorMessage = "解析成交关键词失败4" + json.toString();
        return null;
      }
      content = json.getJSONObject("content");
      JSONObject data = content.getJSONObject("data");

      JSONArray pcList = data.getJSONArray("pcList");
      JSONArray wlList = data.getJSONArray("wlList");

      JSONObject entry;
      KeyWordOrderBean keyword;
      for (int i = 0; i < pcList.length(); ++i) {
        entry = pcList.getJSONObject(i);
        keyword = new KeyWordOrderBean();
        keyword.setKeyword(entry.getString("keyword"));
        if (!entry.has("value")) {
          this.errorMessage = "解析成交关键词失败2" + entry.toString();
          return null;
        }
        keyword.setValue(entry.getInt("value"));
        pc.add(keyword);
      }
      for (int i = 0; i < wlList.length(); ++i) {
        entry = wlList.getJSONObject(i);
        keyword = new KeyWordOrderBean();
        keyword.setKeyword(entry.getString("keyword"));
        if (!entry.has("value")) {
          this.errorMessage = "解析成交关键词失败3" + entry.toString();
          return null;
        }
        keyword.setValue(entry.getInt("value"));
        wl.add(keyword);
      }
    } catch (Exception ex) {
      Logger.getLogger(ItemDataFetcher.class.getName()).log(Level.SEVERE, null, ex);
    }
    return keywordList;
  }

  /**
   * Returns the payOrdCntList values with JSON nulls as 0, so [3, null, 5, ...] gives [3, 0, 5,
   * ...]. An array whose length is not 30 gives an empty list and leaves errorMessage alone. A
   * missing key or text that is not JSON is logged and returns null with errorMessage set.
   */
  private List parsePayTrend(String jsonText) {
    List values = new ArrayList();
    JSONObject json, content;
    try {
      json = new JSONObject(jsonText);
      content = json.getJSONObject("content");
      JSONObject data = content.getJSONObject("data");

      JSONArray array = data.getJSONArray("payOrdCntList");
      if (array.length() != 30)
        return values;
      for (int i = 0; i < array.length(); ++i) {
        // JSONObject.NULL prints as 'null', so this catches JSON null entries, which getInt would
        // reject with a JSONException.
        if (array.get(i).toString().equals("null"))
          values.add(0);
        else
          values.add(array.getInt(i));
      }
    } catch (JSONException ex) {
      Utils.log("解析趋势信息JSON异常" + jsonText);
      this.errorMessage = "解析趋势信息异常" + jsonText;
      return null;
    }
    return values;
  }

  /**
   * Does not use the shared conversation; it opens its own HttpURLConnection. Any status other
   * than 200, or any exception, gives null. Otherwise the image is scaled to exactly 100 by 100
   * pixels, whatever its aspect ratio.
   */
  public static ImageIcon loadThumbnail(String urlPath) {
    try {
      URL url = new URL(urlPath);
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      int responseCode = conn.getResponseCode();
      if (responseCode != HttpURLConnection.HTTP_OK) {
        conn.disconnect();
        return null;
      }
      ImageIcon icon;
      // The image is read from the checked connection, so it is downloaded once.
      try (InputStream in = conn.getInputStream()) {
        icon = new ImageIcon(in.readAllBytes());
      }
      icon = new ImageIcon(icon.getImage().getScaledInstance(100, 100, Image.SCALE_DEFAULT));
      return icon;
    } catch (Exception ex) {
    }
    return null;
  }

  /**
   * @return the conversation
   */
  public final WebConversation getConversation() {
    return conversation;
  }

  /**
   * @param conversation the conversation to set
   */
  private void setConversation(WebConversation conversation) {
    this.conversation = conversation;
  }

  /**
   * @return the verified
   */
  public final boolean getVerified() {
    return verified;
  }

  /**
   * @param verified the verified to set
   */
  public final void setVerified(boolean verified) {
    this.verified = verified;
  }

  /**
   * @return the errorMessage
   */
  public final String getErrorMessage() {
    // After any load method returns null, this gives the reason, often with the offending reply
    // text appended.
    return errorMessage;
  }

  /**
   * @param errorMessage the errorMessage to set
   */
  private void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

}
