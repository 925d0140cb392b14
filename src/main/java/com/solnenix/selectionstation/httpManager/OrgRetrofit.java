package com.solnenix.selectionstation.httpManager;

/**
 * Held by OrgHttp; nothing reads or builds it yet.
 */
public class OrgRetrofit {
}
