package com.garvator.liverecorder.server.service;

import com.garvator.liverecorder.server.ApiHub;
import com.garvator.liverecorder.server.api.LiveApi;

/**
 * Entry point of the registration request, LiveApi.register(phone, password, code, callback).
 */
public class RegisterService {
    private static final RegisterService instance = new RegisterService();

    public static RegisterService getInstance() {
        return instance;
    }

    public LiveApi getRegisterApi() {
        return ApiHub.getLiveApi();
    }
}
