/*
 * Declares one Retrofit GET endpoint whose response is read into an EsChampionRspBean.
 */
package com.zenbenia.news.network;

import com.zenbenia.news.network.bean.EsChampionRspBean;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ChampionService {

    /**
     * The path is relative to the Retrofit base URL; the returned Call sends nothing until execute
     * or enqueue is invoked.
     */
    @GET("terminal/dt/company/")
    Call<EsChampionRspBean> fetchCompanies();
}
