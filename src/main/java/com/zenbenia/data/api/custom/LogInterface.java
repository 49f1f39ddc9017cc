package com.zenbenia.data.api.custom;

public interface LogInterface {
}
