/*
 * Copies the "location" and "function" int extras of the launching Intent into
 * EsTradeLoginActivity's mStartLocation and mStartFunction, keeping each field's current value
 * when the extra is absent.
 */
package com.zenbenia.ui.trade.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EsTradeLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an EsTradeLoginActivity; any other object throws ClassCastException here.
    EsTradeLoginActivity substitute = (EsTradeLoginActivity)target;
    substitute.mStartLocation = substitute.getIntent().getIntExtra("location", substitute.mStartLocation);
    substitute.mStartFunction = substitute.getIntent().getIntExtra("function", substitute.mStartFunction);
  }
}
