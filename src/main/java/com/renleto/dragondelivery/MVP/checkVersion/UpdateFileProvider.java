package com.renleto.dragondelivery.MVP.checkVersion;

import android.support.v4.content.FileProvider;

/**
 * The FileProvider of the update's authority (AppUpDataManager.installApk). A provider of its own,
 * because the support library's FileProvider resolves only a single authority when it attaches.
 */
public class UpdateFileProvider extends FileProvider {
}
