/*
 * Server address entry holding an ip and port plus company and server numbers, names and a
 * measured delay. Equality and hashing use only ip and port. Two entries for the same endpoint
 * with different names or speeds therefore count as equal in sets and maps.
 */
package com.zenbenia.data.bean.base;

import android.text.TextUtils;

import java.util.Objects;

public class AddrInfo {
    /**
     * IP
     */
    private String ip;
    /**
     * Port
     */
    private int port;

    /**
     * 中心编号
     */
    private String companyNo;

    /**
     * 服务器编号
     */
    private String addrNo;

    /**
     * 中心名称
     */
    private String companyName;

	/**
	 * 服务器名称
	 */
	private String name;

    /**
     * 网络延迟
     */
    private long speed = -1;

	public AddrInfo() {
	}

	public AddrInfo(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		AddrInfo addrInfo = (AddrInfo) o;
		// Objects.equals lets two null ips match instead of throwing.
		return port == addrInfo.port &&
				Objects.equals(ip, addrInfo.ip);
	}

	public String getAddrNo() {
		return addrNo;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyNo() {
		return companyNo;
	}

	/**
	 * 显示地址，如果名称为空，那么显示 ip:port
	 *
	 * @return String 地址显示
	 */
	public String getDisplayName() {
		// Falls back to ip:port when name is null or empty. A missing ip shows as ---, so an ip of
		// null with port 8080 gives ---:8080.
		if (!TextUtils.isEmpty(name)) {
			return name;
		} else {
			StringBuilder sb = new StringBuilder(
					TextUtils.isEmpty(ip) ? "---" : ip);

			sb.append(":").append(port);
			return sb.toString();
		}
	}
    public String getIp() {
        return ip;
    }

	public String getName() {
		return name;
	}

	public int getPort() {
        return port;
    }

    public long getSpeed() {
        return speed;
    }

	@Override
	public int hashCode() {

		// Hashes the same two fields that equals compares, so equal entries always produce equal
		// hash codes.
		return Objects.hash(ip, port);
	}

	public void setAddrNo(String addrNo) {
		this.addrNo = addrNo;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyNo(String companyNo) {
		this.companyNo = companyNo;
	}

    public void setIp(String ip) {
        this.ip = ip;
    }

	public void setName(String name) {
		this.name = name;
	}

	public void setPort(int port) {
        this.port = port;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
		// Prints only ip and port; names, numbers and speed are left out.
		return "AddrInfo{" + "ip='" + ip + '\'' + ", port=" + port + '}';
    }
}
