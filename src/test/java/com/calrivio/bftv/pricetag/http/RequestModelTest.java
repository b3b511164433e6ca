/*
 * Checks RequestModel's three backend requests against a server whose backend knows only device
 * "tv-1". The recorder turns each listener callback into a string in answers. Each test waits for
 * the list to grow by one before sending the next request, so the answers keep call order and can
 * be compared by index. The second test shows that an unknown device and a stopped server both end
 * in failed().
 */
package com.calrivio.bftv.pricetag.http;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calrivio.bftv.pricetag.TestSupport;
import com.calrivio.bftv.pricetag.domain.CustomerCodeInfo;
import com.calrivio.bftv.pricetag.domain.ManagerCodeInfo;
import com.calrivio.bftv.pricetag.domain.PriceDataInfo;
import com.calrivio.standin.AdServer;
import com.calrivio.standin.PriceTagBackend;
import com.calrivio.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestModelTest {
    private StandInServer server;
    private final List<String> answers = new ArrayList<>();
    private final IResponse recorder = new IResponse() {
        @Override
        public void success(ManagerCodeInfo bean) {
            answers.add("manager " + bean.getData().getLink());
        }

        @Override
        public void success(CustomerCodeInfo codeInfo) {
            answers.add("customer " + codeInfo.getData().getLink());
        }

        @Override
        public void success(PriceDataInfo info) {
            answers.add("price " + info.getData().getNewTitle() + " " + info.getData().getNewPrice() + " " + info.getData().getNewSaleDesc());
        }

        @Override
        public void failed() {
            answers.add("failed");
        }
    };

    @Before
    public void startStandIns() throws Exception {
        // The backend stores the price as 299900, and the price answer passes that number to the
        // listener unchanged, as the third assertion shows.
        PriceTagBackend backend = new PriceTagBackend().put("tv-1",
                new PriceTagBackend.Device("Smart TV 55", 299900, "Free delivery", "http://m.example/1", "http://c.example/1"));
        server = TestSupport.serve(new AdServer(TestSupport.materialDir()), backend);
    }

    @After
    public void stopStandIns() {
        server.stop();
    }

    @Test
    public void knownDeviceGetsEachAnswer() {
        Context context = RuntimeEnvironment.getApplication();
        RequestModel model = new RequestModel(recorder, context);
        model.getManagerCodeUrl("tv-1", "push-1");
        // Waiting here keeps the manager answer at index 0 before the customer request starts.
        TestSupport.await("manager", () -> answers.size() == 1);
        model.getCustomerCodeUrl("tv-1", "push-1");
        TestSupport.await("customer", () -> answers.size() == 2);
        // The price request is sent with a null push id.
        model.getPriceTagInfo("tv-1", null);
        TestSupport.await("price", () -> answers.size() == 3);

        assertEquals("manager http://m.example/1", answers.get(0));
        assertEquals("customer http://c.example/1", answers.get(1));
        assertEquals("price Smart TV 55 299900 Free delivery", answers.get(2));
    }

    @Test
    public void unknownDeviceAndUnreachableBackendFail() {
        Context context = RuntimeEnvironment.getApplication();
        new RequestModel(recorder, context).getPriceTagInfo("tv-unknown", null);
        TestSupport.await("unknown device", () -> answers.size() == 1);
        // Stopping the server before the second request makes its connection fail, which must also
        // reach failed().
        server.stop();
        new RequestModel(recorder, context).getManagerCodeUrl("tv-1", null);
        TestSupport.await("no backend", () -> answers.size() == 2);

        assertEquals("failed", answers.get(0));
        assertEquals("failed", answers.get(1));
    }
}
