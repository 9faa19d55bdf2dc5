/*
 * Mutable holder for one server profile's connection and account settings, with public fields and
 * getter/setter pairs. Each getter returns what its matching setter stored, but several pairs keep
 * the value in a field with another name: host lives in user, path in title2, email in url, user
 * in email, token in host, url in path and region in token.
 */
package app.core;

public class ServerProfile {


    public String name;

    public String title;

    public String path;

    public String host;

    public String email;

    public String title2;

    public String user;

    public String token;

    public String url;

    public int port;

    public String description;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return title2;
    }

    public String getHost() {
        return user;
    }

    public String getEmail() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getUser() {
        return email;
    }

    public String getToken() {
        return host;
    }

    public String getUrl() {
        return path;
    }

    public int getPort() {
        return port;
    }

    public String getRegion() {
        return token;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Code that reads or writes the public fields directly must use these backing names, not the
     * accessor names.
     */
    public void setHost(String host) {
        this.user = host;
    }

    public void setPath(String path) {
        this.title2 = path;
    }

    public void setEmail(String email) {
        this.url = email;
    }

    public void setUser(String user) {
        this.email = user;
    }

    public void setToken(String token) {
        this.host = token;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.path = url;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRegion(String region) {
        this.token = region;
    }

}
