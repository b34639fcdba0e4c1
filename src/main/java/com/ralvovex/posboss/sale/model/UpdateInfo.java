/*
 * Data holder describing an available update: version, enforce flag, download URL with its MD5,
 * and description text.
 */
package com.ralvovex.posboss.sale.model;

public class UpdateInfo
{

    public String versionNo;
    public boolean enforce;
    public String url;
    public String urlMd5;
    public String versionDescription;
}
