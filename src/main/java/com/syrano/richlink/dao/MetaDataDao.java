package com.syrano.richlink.dao;

import com.syrano.richlink.data.model.MetaData;

/**
 * The link-preview cache; implemented by MetaDataDaoImpl. The calls block.
 */
public interface MetaDataDao {
    void trimOldEntries();

    MetaData findByUrl(String url);

    void insert(MetaData data);
}
