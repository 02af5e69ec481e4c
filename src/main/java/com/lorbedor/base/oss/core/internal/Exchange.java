/*
 * Pairs one upload model with the RealBaseUploader that will run it, so both can be stored under a
 * tag and fetched later together.
 */
package com.lorbedor.base.oss.core.internal;

import com.lorbedor.base.oss.core.RealBaseUploader;
import com.lorbedor.base.oss.core.UploadModel;

public class Exchange{

    private UploadModel model;
    private RealBaseUploader uploader;

    public Exchange(RealBaseUploader uploader,UploadModel model){
        this.uploader=uploader;
        this.model=model;
    }

    public UploadModel getModel() {
        return model;
    }

    public RealBaseUploader getUploader() {
        return uploader;
    }
}
