/*
 * Builds an install report for one store widget, recording channel, version, package and the
 * widget's index in its list.
 */
package com.brironix.weather.api.model;

/**
 * A widget store report: which widget was installed, from where in its list.
 */
public class WidgetStatistic {
    private String action;
    private String channel;
    private String version;
    private String packageName;
    private int position;

    public static WidgetStatistic getInstallAction(String channel, String version, WidgetsList list, WidgetsBean bean) {
        WidgetStatistic statistic = new WidgetStatistic();
        statistic.action = "install";
        statistic.channel = channel;
        statistic.version = version;
        statistic.packageName = bean.getPackageX();
        // Gives -1 when the list or its data is null, or the bean is not in it. indexOf relies on
        // equals, which WidgetsBean does not override, so the same instance must be passed.
        statistic.position = list == null || list.unWrap() == null ? -1 : list.unWrap().indexOf(bean);
        return statistic;
    }
}
