/*
 * Concrete factory that returns a new OrgWebGet, OrgWebPost or OrgWebPostEncrypt on each call, so
 * builder state set on one request is not shared with another.
 */
package com.solnenix.selectionstation.httpManager.OrgOkhttp.WebFac;

/**
 * 描述：Http创建工厂
 */
public  class DefaultHttp extends AbsractWebFactory {

    @Override
    public OrgWebGet createGet() {
        return new OrgWebGet();
    }

    @Override
    public OrgWebPost createPost() {
        return new OrgWebPost();
    }

    @Override
    public OrgWebPostEncrypt createPostEncrypt() {
        return new OrgWebPostEncrypt();
    }
}
