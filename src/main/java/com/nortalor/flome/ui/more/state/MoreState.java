package com.nortalor.flome.ui.more.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One row of the More-style lists; the adapters pick the row layout from {@code viewType}.
 * Written in Java so that Kotlin reads the view type both as {@code viewType} and as
 * {@code getViewType()}.
 */
public class MoreState {
    private int viewType;
    private int marginBottom;
    private Function0<Unit> onItemClick = () -> Unit.INSTANCE;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public Function0<Unit> getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(Function0<Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }
}
