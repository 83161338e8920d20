/*
 * Has Retrofit create an ApiService implementation on BASE_URL_1.
 */
package com.vallafen.model.service;

public class ApiUtil {

    public static ApiService getApiService() {
        return RetrofitClient.getClient(Constant.BASE_URL_1).create(ApiService.class);
    }

}
