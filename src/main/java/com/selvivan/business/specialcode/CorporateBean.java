/*
 * Models a response that carries a Data object, which wraps a list of corporate special codes,
 * each pairing a visible code with the value it stands for. SpecialCodeActivity hands that list to
 * its corporate dialog, shows a picked entry's getSpecialCode and returns its getSpecialCodeValue
 * as the result code.
 */
package com.selvivan.business.specialcode;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.util.List;

@Keep
public class CorporateBean extends BaseModel
{

    /**
     * Holds the payload and stays null until setData is called.
     */
    private Data data;

    public Data getData()
    {
        return data;
    }

    public void setData(Data data)
    {
        this.data = data;
    }

    /**
     * Non-static inner class, so every instance belongs to an enclosing CorporateBean.
     */
    @Keep
    public class Data
    {

        private List<CorporateSpecialCode> corporateSpecialCodeList;

        public List<CorporateSpecialCode> getCorporateSpecialCodeList()
        {
            return corporateSpecialCodeList;
        }

        public void setCorporateSpecialCodeList(List<CorporateSpecialCode> corporateSpecialCodeList)
        {
            this.corporateSpecialCodeList = corporateSpecialCodeList;
        }
    }

    @Keep
    public class CorporateSpecialCode
    {
        /**
         * Text that the activity shows in its read-only code view and returns as the show-code
         * extra.
         */
        private String specialCode;
        /**
         * Value that the activity returns as the special-code extra when a corporate entry was
         * picked.
         */
        private String specialCodeValue;

        public String getSpecialCode()
        {
            return specialCode;
        }

        public String getSpecialCodeValue()
        {
            return specialCodeValue;
        }

        public void setSpecialCode(String specialCode)
        {
            this.specialCode = specialCode;
        }

        public void setSpecialCodeValue(String specialCodeValue)
        {
            this.specialCodeValue = specialCodeValue;
        }
    }
}
