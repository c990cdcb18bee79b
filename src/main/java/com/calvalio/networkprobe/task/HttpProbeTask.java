package com.calvalio.networkprobe.task;

import com.calvalio.networkprobe.action.RealAction;
import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.request.ProbeRequest;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GETs the address's root through the action's HTTP client. Any HTTP answer counts as reached; a
 * failed call is recorded as a failure. A port of 0 or less takes the scheme's default.
 */
class HttpProbeTask implements ITask {
    private final RealAction action;
    private final ProbeRequest request;

    HttpProbeTask(RealAction action, ProbeRequest request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void execute() {
        HttpUrl.Builder url = new HttpUrl.Builder().scheme(request.protocol.toLowerCase()).host(request.host);
        if (request.port > 0) {
            url.port(request.port);
        }
        ProbeRecordBean record = new ProbeRecordBean();
        record.host = request.host;
        try (Response response = action.getOkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute()) {
            record.result = ProbeRecordBean.RESULT_SUCCESS;
            record.msg = "HTTP " + response.code();
        } catch (IOException e) {
            record.result = ProbeRecordBean.RESULT_FAILURE;
            record.msg = e.toString();
        }
        action.getInternalProbeListener().onProbeOneHostFinish(record);
    }
}
