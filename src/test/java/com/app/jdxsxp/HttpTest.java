package com.app.jdxsxp;

import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;
import standin.StandInRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shared http client reaches the stand-in under the app's own host names, http and https. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private final String[] answers = new String[3];

    private AsyncHttpResponseHandler keep(final int i) {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                answers[i] = new String(responseBody, StandardCharsets.UTF_8);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                answers[i] = "failed " + statusCode;
            }
        };
    }

    @Test
    public void getsAnswersOverHttpAndHttps() throws Exception {
        AsyncHttpClientUtil.getInstance().get("http://config.example/mnfragment_home.txt", keep(0));
        AsyncHttpClientUtil.getInstance().get("https://config.example/mnfragment_home.txt", keep(1));
        AsyncHttpClientUtil.getInstance().get("http://config.example/no-such-file.txt", keep(2));
        assertTrue(Wait.until(() -> answers[0] != null && answers[1] != null && answers[2] != null));
        assertTrue(answers[0].contains("result"));
        assertEquals(answers[0], answers[1]);
        assertEquals("failed 404", answers[2]);
    }
}
