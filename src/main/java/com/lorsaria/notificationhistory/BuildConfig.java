package com.lorsaria.notificationhistory;

public final class BuildConfig {
}
