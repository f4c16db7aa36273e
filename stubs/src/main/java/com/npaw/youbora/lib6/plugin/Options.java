// Stand-in for the Youbora (NPAW) lib6 analytics options (not served by any registry): keeps what is set.
package com.npaw.youbora.lib6.plugin;

/**
 * Holds only a subset of the lib6 options as plain fields; the library's Options has many more
 * settings.
 */
public class Options {
    private String accountCode;
    private String username;
    private String userType;
    private boolean httpSecure = true;
    private boolean parseHls;
    private Long contentThroughput;
    private Double contentDuration;
    private String contentId;
    private Boolean contentIsLive;
    private String contentResource;
    private String contentTitle;
    private String networkIP;

    public String getAccountCode() { return accountCode; }
    public void setAccountCode(String accountCode) { this.accountCode = accountCode; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public boolean getHttpSecure() { return httpSecure; }
    public void setHttpSecure(boolean httpSecure) { this.httpSecure = httpSecure; }
    public boolean getParseHls() { return parseHls; }
    public void setParseHls(boolean parseHls) { this.parseHls = parseHls; }
    public Long getContentThroughput() { return contentThroughput; }
    public void setContentThroughput(Long contentThroughput) { this.contentThroughput = contentThroughput; }
    public Double getContentDuration() { return contentDuration; }
    public void setContentDuration(Double contentDuration) { this.contentDuration = contentDuration; }
    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public Boolean getContentIsLive() { return contentIsLive; }
    public void setContentIsLive(Boolean contentIsLive) { this.contentIsLive = contentIsLive; }
    public String getContentResource() { return contentResource; }
    public void setContentResource(String contentResource) { this.contentResource = contentResource; }
    public String getContentTitle() { return contentTitle; }
    public void setContentTitle(String contentTitle) { this.contentTitle = contentTitle; }
    public String getNetworkIP() { return networkIP; }
    public void setNetworkIP(String networkIP) { this.networkIP = networkIP; }
}
