/*
 * Decodes a binary sort reply into a sort type and a list of entries, each pairing a value with a
 * contract number, all read in sequence through ParseUtil. Encoding is not supported, and
 * sessionId is never read from the bytes; it can only be set through setSessionId.
 */
package com.zenbenia.data.bean.quote;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.util.ArrayList;

public class ContractSortInfo implements ApiStruct
{
    private char sortType;
    private int count;
    private int sessionId;
    private ArrayList<ContractSortData> SortData = new ArrayList<>();

    public ContractSortInfo()
    {
    }

    public ContractSortInfo(byte[] values)
    {
        byteToBean(values);
    }

    @Override
    public byte[] beanToByte()
    {
        // Always an empty array, so this struct cannot be serialized back out.
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] values)
    {
        // The read order is fixed: a char, an unsigned short count, then count records of a double
        // followed by a 51-byte string. New entries are added to the existing list, so decoding
        // twice adds to it.
        ParseUtil parseUtil = ParseUtil.wrap(values);

        setSortType(parseUtil.getChar());
        setCount(parseUtil.getUnsignedShort());

        for (int i = 0; i < getCount(); i++)
        {
            ContractSortData contractSortData = new ContractSortData();
            contractSortData.setValue(parseUtil.getDouble());
            contractSortData.setContractNo(parseUtil.getString(51));
            SortData.add(contractSortData);
        }
    }

    public int getCount()
    {
        return count;
    }

    public int getSessionId()
    {
        return sessionId;
    }

    public ArrayList<ContractSortData> getSortData()
    {
        return SortData;
    }

    public char getSortType()
    {
        return sortType;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setSessionId(int sessionId)
    {
        this.sessionId = sessionId;
    }

    public void setSortData(ArrayList<ContractSortData> sortData)
    {
        SortData = sortData;
    }

    public void setSortType(char sortType)
    {
        this.sortType = sortType;
    }
}
