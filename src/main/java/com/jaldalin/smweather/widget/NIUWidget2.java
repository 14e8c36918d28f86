package com.jaldalin.smweather.widget;

/**
 * 4x1 插件：与 NIUWidget 相同，另登记一次以使用 4x1 的插件描述（清单里一个类只能登记一次）
 */
public class NIUWidget2 extends NIUWidget {
}
