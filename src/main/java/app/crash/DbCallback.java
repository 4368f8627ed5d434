package app.crash;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

/** Told when the report strategy changes (and kept by the database helper for its table callbacks). */
public interface DbCallback {
    void onStrategyChanged(StrategyBean strategy);
}
