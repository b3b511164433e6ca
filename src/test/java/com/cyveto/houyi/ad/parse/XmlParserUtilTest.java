package com.cyveto.houyi.ad.parse;

import static org.junit.Assert.assertEquals;

import com.cyveto.houyi.ad.entity.AdEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XmlParserUtilTest {

    @Test
    public void adResponseBecomesAdEntities() throws Exception {
        String xml = "<ads><ad><adid>11</adid><stime>15</stime><mattype>1</mattype><type>0</type>"
                + "<img md5=\"abc\">http://m.example/a.jpg</img><url>http://t.example/</url>"
                + "<pv time=\"3\">http://pv.example/1</pv><click>http://c.example/1</click>"
                + "<other voice=\"1\"/></ad>"
                + "<ad><adid>12</adid><img md5=\"def\">http://m.example/b.mp4</img></ad></ads>";
        List<AdEntity> ads = XmlParserUtil.parseBanner(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        assertEquals(2, ads.size());
        AdEntity first = ads.get(0);
        assertEquals("11", first.getAdId());
        assertEquals(15, first.getStime());
        assertEquals("abc", first.getUrlMd5());
        assertEquals("http://m.example/a.jpg", first.getContentOrUrl());
        assertEquals("http://t.example/", first.getTargetUrl());
        assertEquals(3, first.getPv().get(0).getPvTime());
        assertEquals("http://c.example/1", first.getClick().get(0));
        assertEquals("1", first.getCustomMap().get("voice"));
        assertEquals("12", ads.get(1).getAdId());
        assertEquals(0, ads.get(1).getPv().size());
    }
}
