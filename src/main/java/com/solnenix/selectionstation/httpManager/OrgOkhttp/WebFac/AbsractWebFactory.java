package com.solnenix.selectionstation.httpManager.OrgOkhttp.WebFac;

/**
 * 描述：抽象Http创建工厂
 */
public  abstract  class AbsractWebFactory {


    /**
     * 获取一个Get对象
     * @return
     */
    public abstract OrgWebGet  createGet();


    /**
     * 获取一个Post对象
     * @return
     */
    public abstract OrgWebPost createPost();

    /**
     * post 加密
     * @return
     */
    public abstract OrgWebPostEncrypt createPostEncrypt();
}
