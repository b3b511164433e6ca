/*
 * Turns XML response streams into entity objects with one XmlPullParser pass each: parseBanner
 * builds a list of AdEntity, parseConfigXml fills a single ConfigEntity, and parsePreLoadXml
 * collects PreLoadEntity download urls. Each method reads the stream as UTF-8 and walks events
 * until END_DOCUMENT. Elements are matched by tag name alone, so a known tag is picked up wherever
 * it is nested. Parser and IO errors propagate to the caller as checked exceptions. Numeric ad
 * fields go through parseInt, which maps empty text to 0.
 */
package com.cyveto.houyi.ad.parse;

import android.text.TextUtils;

import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.ad.entity.ConfigEntity;
import com.cyveto.houyi.ad.entity.PreLoadEntity;
import com.cyveto.houyi.ad.entity.PvEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * xml字节流解析类
 */
public class XmlParserUtil {
    /**
     * 解析广告位协商请求
     */
    public static List<AdEntity> parseBanner(InputStream is) throws XmlPullParserException, IOException {
        // Created at the START_DOCUMENT event, which a pull parser reports first, so a document
        // with no ad elements returns an empty list.
        List<AdEntity> list = null;
        // These three hold the ad being built: they are replaced at each ad start tag and handed
        // to the list at its end tag, so every child tag must appear inside an ad element or
        // adEntity is still null.
        AdEntity adEntity = null;
        List<PvEntity> pvEntityList = null;
        List<String> clickList = null;

        // 获取XmlPullParser的实例
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        // 设置输入流 并指明编码方式
        xmlPullParser.setInput(is, "UTF-8");
        //获取初始事件
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT: // 判断当前解析事件是否为文档开始
                    // 新建集合
                    list = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG: // 判断当前事件是否为标签元素开始事件
                    // For an ad element containing adid 7, a pv with a single attribute 3 and text
                    // u, and a click with text c, this branch starts a fresh entity. The branches
                    // below then set adId 7, add one PvEntity with time 3 and url u, and add c to
                    // the click list, and the END_TAG case stores the entity.
                    if ("ad".equals(xmlPullParser.getName())) {
                        adEntity = new AdEntity();
                        pvEntityList = new ArrayList<>();
                        clickList = new ArrayList<>();
                    } else if ("adid".equals(xmlPullParser.getName())) {
                        // nextText returns the element's text and leaves the parser on its end
                        // tag, so the next() at the bottom of the loop moves past the whole
                        // element.
                        adEntity.setAdId(xmlPullParser.nextText());
                    } else if ("title".equals(xmlPullParser.getName())) {
                        adEntity.setTitle(xmlPullParser.nextText());
                    } else if ("desc".equals(xmlPullParser.getName())) {
                        adEntity.setDesc(xmlPullParser.nextText());
                    } else if ("sid".equals(xmlPullParser.getName())) {
                        adEntity.setSid(parseInt(xmlPullParser.nextText()));
                    } else if ("stime".equals(xmlPullParser.getName())) {
                        adEntity.setStime(parseInt(xmlPullParser.nextText()));
                    } else if ("mid".equals(xmlPullParser.getName())) {
                        adEntity.setMid(xmlPullParser.nextText());
                    } else if ("mattype".equals(xmlPullParser.getName())) {
                        adEntity.setMattype(parseInt(xmlPullParser.nextText()));
                    } else if ("type".equals(xmlPullParser.getName())) {
                        adEntity.setType(parseInt(xmlPullParser.nextText()));
                    } else if ("img".equals(xmlPullParser.getName())) {
                        // The md5 attribute must be read before nextText, because attributes are
                        // only available while the parser sits on the start tag.
                        adEntity.setUrlMd5(xmlPullParser.getAttributeValue(null, "md5"));
                        adEntity.setContentOrUrl(xmlPullParser.nextText());
                    } else if ("url".equals(xmlPullParser.getName())) {
                        adEntity.setTargetUrl(xmlPullParser.nextText());
                    } else if ("name".equals(xmlPullParser.getName())) {
                        adEntity.setAppName(xmlPullParser.nextText());
                    } else if ("package".equals(xmlPullParser.getName())) {
                        adEntity.setPackageName(xmlPullParser.nextText());
                    } else if ("pv".equals(xmlPullParser.getName())) {
                        PvEntity pvEntity = new PvEntity();
                        // The time is taken from attribute index 0, whatever its name, and only
                        // when there is exactly one attribute; otherwise setPvTime is not called.
                        if (xmlPullParser.getAttributeCount() == 1) {
                            pvEntity.setPvTime(parseInt(xmlPullParser.getAttributeValue(0)));
                        }
                        pvEntity.setPvUrl(xmlPullParser.nextText());
                        pvEntityList.add(pvEntity);
                    } else if ("click".equals(xmlPullParser.getName())) {
                        clickList.add(xmlPullParser.nextText());
                    } else if ("other".equals(xmlPullParser.getName())) {
                        // Every attribute becomes a map entry keyed by attribute name, and with no
                        // attributes the entity's custom map is left unset; the element's text is
                        // not read.
                        HashMap<String, String> customMap = new HashMap<>();
                        int attributeCount = xmlPullParser.getAttributeCount();
                        if (attributeCount > 0) {
                            for (int i = 0; i < attributeCount; i++) {
                                customMap.put(xmlPullParser.getAttributeName(i), xmlPullParser.getAttributeValue(i));
                            }
                            adEntity.setCustomMap(customMap);
                        }
                        // Moves one event forward here, and the loop's next() moves again, so two
                        // events are consumed after this start tag.
                        xmlPullParser.next();
                    }
                    break;
                case XmlPullParser.END_TAG: // 判断当前事件是否为标签元素结束事件
                    // The pv and click lists are attached here rather than as they grow, and only
                    // the closing ad tag adds the entity to the result.
                    if ("ad".equals(xmlPullParser.getName())) {
                        adEntity.setPv(pvEntityList);
                        adEntity.setClick(clickList);
                        list.add(adEntity);
                    }
                    break;
                default:
                    break;
            }
            // 进入下一个元素并触发相应事件
            eventType = xmlPullParser.next();
        }
        return list;
    }

    /**
     * 解析配置请求返回的xml，转换为ConfigEntity对象
     */
    public static ConfigEntity parseConfigXml(InputStream is) throws XmlPullParserException, IOException {
        // Created up front, so the method never returns null, and tags that are absent leave the
        // matching fields untouched.
        ConfigEntity entity = new ConfigEntity();
        // 获取XmlPullParser的实例
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        // 设置输入流 并指明编码方式
        xmlPullParser.setInput(is, "UTF-8");
        //获取初始事件
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // A repeated tag overwrites the earlier value, since each match calls the
                    // setter again.
                    if ("xs".equals(xmlPullParser.getName())) {
                        entity.setConsultUrl(xmlPullParser.nextText());
                    } else if ("download".equals(xmlPullParser.getName())) {
                        entity.setDownloadUrl(xmlPullParser.nextText());
                    } else if ("switch".equals(xmlPullParser.getName())) {
                        String textSwitch = xmlPullParser.nextText();
                        // Empty switch text leaves the flag unset, but non-numeric text throws
                        // NumberFormatException from Integer.parseInt, which is unchecked and not
                        // declared.
                        if (!TextUtils.isEmpty(textSwitch)) {
                            entity.setIsSwitch(Integer.parseInt(textSwitch));
                        }
                    }
                    break;
                default:
                    break;
            }
            // 进入下一个元素并触发相应事件
            eventType = xmlPullParser.next();
        }
        return entity;
    }

    /**
     * 解析预下载的xml字节流
     */
    public static List<PreLoadEntity> parsePreLoadXml(InputStream is) throws XmlPullParserException, IOException {
        // Replaced by a new list at START_DOCUMENT, so a response with no url elements comes back
        // as an empty list.
        List<PreLoadEntity> list = null;
        // 获取XmlPullParser的实例
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        // 设置输入流 并指明编码方式
        xmlPullParser.setInput(is, "UTF-8");
        //获取初始事件
        int eventType = xmlPullParser.getEventType();
        PreLoadEntity preLoadEntity = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // 新建集合
                    list = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    // Each url element, at any depth, yields one entity, added in document order.
                    // With exactly one attribute, its value becomes the md5 regardless of the
                    // attribute's name, and it is read before nextText moves off the start tag.
                    if ("url".equals(xmlPullParser.getName())) {
                        preLoadEntity = new PreLoadEntity();
                        if (xmlPullParser.getAttributeCount() == 1) {
                            preLoadEntity.setUrlMd5(xmlPullParser.getAttributeValue(0));
                        }
                        preLoadEntity.setUrl(xmlPullParser.nextText());
                        list.add(preLoadEntity);
                    }
                    break;
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
        return list;
    }

    private static int parseInt(String str) {
        // Null or empty text gives 0, so an empty sid element yields 0; text such as 12 gives 12,
        // and non-numeric text throws NumberFormatException to the caller.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        return Integer.parseInt(str);
    }
}
