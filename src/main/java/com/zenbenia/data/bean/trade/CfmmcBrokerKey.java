package com.zenbenia.data.bean.trade;

public class CfmmcBrokerKey {
}
