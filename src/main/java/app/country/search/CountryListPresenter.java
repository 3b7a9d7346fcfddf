/*
 * Builds a searchable list of countries with their dialing codes from the JSON text in
 * countryJson, and hands it to an attached listener. buildCountryList parses that text into
 * CommonalitySearchListInfo items, fills their spelling fields through PinyinConverter and
 * IndexLetters, and sorts them with CountryComparator. recordHistory can first swap in a caller's
 * JSON text. It then rebuilds the list, inserts a header item wherever the first letter changes,
 * collects those letters into the shared letters list and pushes both to the view. search
 * delegates matching to the anonymous searcher from the constructor, whose getItems rebuilds the
 * list on each call.
 */
package app.country.search;

import android.text.TextUtils;

import com.selvivan.business.country.CommonalitySearchListInfo;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.LocaleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import indexing.IndexLetters;
import search.pinyin.AbstractSearcher;
import search.pinyin.PinyinConverter;
import search.pinyin.Searcher;

/**
 * 搜索国际区号
 */

public class CountryListPresenter implements SearchModel {
    /**
     * Source text that buildCountryList parses on every call, not once at startup. The built-in
     * value is an object with two arrays, English and Chinese, whose keys are written without
     * quotes; org.json's parser accepts such bare names. Each entry has countryCode, country and
     * phoneArea. Each Chinese entry repeats the code and phone area of its English counterpart, so
     * only the display name follows the locale. recordHistory may overwrite this public field with
     * any non-empty string, and later parses read that text instead. Names are not trimmed
     * downstream, so a trailing space inside an entry reaches the stored name and the spelling
     * input as is.
     */
    public String countryJson = "{\n" +
            "  English: [\n" +
            "    {\n" +
            "      \"countryCode\": \"AF\",\n" +
            "      \"country\": \"Afghanistan\",\n" +
            "      \"phoneArea\": \"93\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AL\",\n" +
            "      \"country\": \"Albania\",\n" +
            "      \"phoneArea\": \"355\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"DZ\",\n" +
            "      \"country\": \"Algeria\",\n" +
            "      \"phoneArea\": \"213\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AD\",\n" +
            "      \"country\": \"Andorra\",\n" +
            "      \"phoneArea\": \"376\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AO\",\n" +
            "      \"country\": \"Angola\",\n" +
            "      \"phoneArea\": \"244\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AQ\",\n" +
            "      \"country\": \"Antarctica\",\n" +
            "      \"phoneArea\": \"672\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AR\",\n" +
            "      \"country\": \"Argentina\",\n" +
            "      \"phoneArea\": \"54\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AM\",\n" +
            "      \"country\": \"Armenia\",\n" +
            "      \"phoneArea\": \"374\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AW\",\n" +
            "      \"country\": \"Aruba\",\n" +
            "      \"phoneArea\": \"297\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AU\",\n" +
            "      \"country\": \"Australia\",\n" +
            "      \"phoneArea\": \"61\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AT\",\n" +
            "      \"country\": \"Austria\",\n" +
            "      \"phoneArea\": \"43\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AZ\",\n" +
            "      \"country\": \"Azerbaijan\",\n" +
            "      \"phoneArea\": \"994\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BH\",\n" +
            "      \"country\": \"Bahrain\",\n" +
            "      \"phoneArea\": \"973\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BD\",\n" +
            "      \"country\": \"Bangladesh\",\n" +
            "      \"phoneArea\": \"880\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BY\",\n" +
            "      \"country\": \"Belarus\",\n" +
            "      \"phoneArea\": \"375\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BE\",\n" +
            "      \"country\": \"Belgium\",\n" +
            "      \"phoneArea\": \"32\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BZ\",\n" +
            "      \"country\": \"Belize\",\n" +
            "      \"phoneArea\": \"501\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BJ\",\n" +
            "      \"country\": \"Benin\",\n" +
            "      \"phoneArea\": \"229\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BT\",\n" +
            "      \"country\": \"Bhutan\",\n" +
            "      \"phoneArea\": \"975\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BO\",\n" +
            "      \"country\": \"Bolivia\",\n" +
            "      \"phoneArea\": \"591\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BA\",\n" +
            "      \"country\": \"Bosnia Herzigovina\",\n" +
            "      \"phoneArea\": \"387\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BW\",\n" +
            "      \"country\": \"Botswana\",\n" +
            "      \"phoneArea\": \"267\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BR\",\n" +
            "      \"country\": \"Brazil\",\n" +
            "      \"phoneArea\": \"55\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BN\",\n" +
            "      \"country\": \"Brunei Darussalam\",\n" +
            "      \"phoneArea\": \"673\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BG\",\n" +
            "      \"country\": \"Bulgaria\",\n" +
            "      \"phoneArea\": \"359\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BF\",\n" +
            "      \"country\": \"Burkina Faso\",\n" +
            "      \"phoneArea\": \"226\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MM\",\n" +
            "      \"country\": \"Myanmar\",\n" +
            "      \"phoneArea\": \"95\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BI\",\n" +
            "      \"country\": \"Burundi\",\n" +
            "      \"phoneArea\": \"257\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KH\",\n" +
            "      \"country\": \"Cambodia\",\n" +
            "      \"phoneArea\": \"855\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CM\",\n" +
            "      \"country\": \"Cameroon\",\n" +
            "      \"phoneArea\": \"237\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CV\",\n" +
            "      \"country\": \"Cape Verde\",\n" +
            "      \"phoneArea\": \"238\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CF\",\n" +
            "      \"country\": \"Central African Rep.\",\n" +
            "      \"phoneArea\": \"236\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TD\",\n" +
            "      \"country\": \"Chad\",\n" +
            "      \"phoneArea\": \"235\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CL\",\n" +
            "      \"country\": \"Chile\",\n" +
            "      \"phoneArea\": \"56\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CN\",\n" +
            "      \"country\": \"Mainland China\",\n" +
            "      \"phoneArea\": \"86\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CX\",\n" +
            "      \"country\": \"Christmas Island\",\n" +
            "      \"phoneArea\": \"61\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CC\",\n" +
            "      \"country\": \"Cocos (Keeling) Islands\",\n" +
            "      \"phoneArea\": \"61\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CO\",\n" +
            "      \"country\": \"Columbia\",\n" +
            "      \"phoneArea\": \"57\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KM\",\n" +
            "      \"country\": \"Comoros\",\n" +
            "      \"phoneArea\": \"269\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CG\",\n" +
            "      \"country\": \"Congo\",\n" +
            "      \"phoneArea\": \"242\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CD\",\n" +
            "      \"country\": \"Congo, Democratic Republic of\",\n" +
            "      \"phoneArea\": \"243\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CK\",\n" +
            "      \"country\": \"Cook Islands\",\n" +
            "      \"phoneArea\": \"682\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CR\",\n" +
            "      \"country\": \"Costa Rica\",\n" +
            "      \"phoneArea\": \"506\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"HR\",\n" +
            "      \"country\": \"Croatia (Hrvatska)\",\n" +
            "      \"phoneArea\": \"385\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CU\",\n" +
            "      \"country\": \"Cuba\",\n" +
            "      \"phoneArea\": \"53\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CY\",\n" +
            "      \"country\": \"Cyprus\",\n" +
            "      \"phoneArea\": \"357\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CZ\",\n" +
            "      \"country\": \"Czech Republic\",\n" +
            "      \"phoneArea\": \"420\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"DK\",\n" +
            "      \"country\": \"Denmark\",\n" +
            "      \"phoneArea\": \"45\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"DJ\",\n" +
            "      \"country\": \"Djibouti\",\n" +
            "      \"phoneArea\": \"253\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TL\",\n" +
            "      \"country\": \"Timor-Leste\",\n" +
            "      \"phoneArea\": \"670\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"EC\",\n" +
            "      \"country\": \"Ecuador\",\n" +
            "      \"phoneArea\": \"593\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"EG\",\n" +
            "      \"country\": \"Egypt\",\n" +
            "      \"phoneArea\": \"20\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SV\",\n" +
            "      \"country\": \"El Salvador\",\n" +
            "      \"phoneArea\": \"503\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GQ\",\n" +
            "      \"country\": \"Equatorial Guinea\",\n" +
            "      \"phoneArea\": \"240\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ER\",\n" +
            "      \"country\": \"Eritrea\",\n" +
            "      \"phoneArea\": \"291\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"EE\",\n" +
            "      \"country\": \"Estonia\",\n" +
            "      \"phoneArea\": \"372\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ET\",\n" +
            "      \"country\": \"Ethiopia\",\n" +
            "      \"phoneArea\": \"251\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"FK\",\n" +
            "      \"country\": \"Falkland Islands (Malvinas)\",\n" +
            "      \"phoneArea\": \"500\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"FO\",\n" +
            "      \"country\": \"Faroe Islands\",\n" +
            "      \"phoneArea\": \"298\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"FJ\",\n" +
            "      \"country\": \"Fiji Islands\",\n" +
            "      \"phoneArea\": \"679\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"FI\",\n" +
            "      \"country\": \"Finland\",\n" +
            "      \"phoneArea\": \"358\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"FR\",\n" +
            "      \"country\": \"France\",\n" +
            "      \"phoneArea\": \"33\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PF\",\n" +
            "      \"country\": \"French Polynesia\",\n" +
            "      \"phoneArea\": \"689\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GA\",\n" +
            "      \"country\": \"Gabon\",\n" +
            "      \"phoneArea\": \"241\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GM\",\n" +
            "      \"country\": \"Gambia\",\n" +
            "      \"phoneArea\": \"220\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GE\",\n" +
            "      \"country\": \"Georgia\",\n" +
            "      \"phoneArea\": \"995\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"DE\",\n" +
            "      \"country\": \"Germany\",\n" +
            "      \"phoneArea\": \"49\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GH\",\n" +
            "      \"country\": \"Ghana\",\n" +
            "      \"phoneArea\": \"233\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GI\",\n" +
            "      \"country\": \"Gibraltar\",\n" +
            "      \"phoneArea\": \"350\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GR\",\n" +
            "      \"country\": \"Greece\",\n" +
            "      \"phoneArea\": \"30\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GL\",\n" +
            "      \"country\": \"Greenland\",\n" +
            "      \"phoneArea\": \"299\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GT\",\n" +
            "      \"country\": \"Guatemala\",\n" +
            "      \"phoneArea\": \"502\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GN\",\n" +
            "      \"country\": \"Guinea\",\n" +
            "      \"phoneArea\": \"224\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GW\",\n" +
            "      \"country\": \"Guinea-Bissau\",\n" +
            "      \"phoneArea\": \"245\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GY\",\n" +
            "      \"country\": \"Guyana\",\n" +
            "      \"phoneArea\": \"592\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"HT\",\n" +
            "      \"country\": \"Haiti\",\n" +
            "      \"phoneArea\": \"509\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"HN\",\n" +
            "      \"country\": \"Honduras\",\n" +
            "      \"phoneArea\": \"504\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"HK\",\n" +
            "      \"country\": \"Hong Kong SAR\",\n" +
            "      \"phoneArea\": \"852\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"HU\",\n" +
            "      \"country\": \"Hungary\",\n" +
            "      \"phoneArea\": \"36\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"IN\",\n" +
            "      \"country\": \"India\",\n" +
            "      \"phoneArea\": \"91\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ID\",\n" +
            "      \"country\": \"Indonesia\",\n" +
            "      \"phoneArea\": \"62\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"IR\",\n" +
            "      \"country\": \"Iran, Islamic Republic of\",\n" +
            "      \"phoneArea\": \"98\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"IQ\",\n" +
            "      \"country\": \"Iraq\",\n" +
            "      \"phoneArea\": \"964\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"IE\",\n" +
            "      \"country\": \"Ireland(Eire)\",\n" +
            "      \"phoneArea\": \"353\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"IM\",\n" +
            "      \"country\": \"Isle Of Man\",\n" +
            "      \"phoneArea\": \"44\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"IL\",\n" +
            "      \"country\": \"Israel\",\n" +
            "      \"phoneArea\": \"972\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"IT\",\n" +
            "      \"country\": \"Italy\",\n" +
            "      \"phoneArea\": \"39\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CI\",\n" +
            "      \"country\": \"Cote D'lvoire (Ivory Coast)\",\n" +
            "      \"phoneArea\": \"225\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"JP\",\n" +
            "      \"country\": \"Japan\",\n" +
            "      \"phoneArea\": \"81\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"JO\",\n" +
            "      \"country\": \"Jordan\",\n" +
            "      \"phoneArea\": \"962\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KZ\",\n" +
            "      \"country\": \"Kazakhstan\",\n" +
            "      \"phoneArea\": \"7\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KE\",\n" +
            "      \"country\": \"Kenya\",\n" +
            "      \"phoneArea\": \"254\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KI\",\n" +
            "      \"country\": \"Kiribati\",\n" +
            "      \"phoneArea\": \"686\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KW\",\n" +
            "      \"country\": \"Kuwait\",\n" +
            "      \"phoneArea\": \"965\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KG\",\n" +
            "      \"country\": \"Kyrgyzstan\",\n" +
            "      \"phoneArea\": \"996\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LA\",\n" +
            "      \"country\": \"Laos\",\n" +
            "      \"phoneArea\": \"856\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LV\",\n" +
            "      \"country\": \"Latvia\",\n" +
            "      \"phoneArea\": \"371\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LB\",\n" +
            "      \"country\": \"Lebanon\",\n" +
            "      \"phoneArea\": \"961\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LS\",\n" +
            "      \"country\": \"Lesotho\",\n" +
            "      \"phoneArea\": \"266\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LR\",\n" +
            "      \"country\": \"Liberia\",\n" +
            "      \"phoneArea\": \"231\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LY\",\n" +
            "      \"country\": \"Libyan Arab Jamahiriya\",\n" +
            "      \"phoneArea\": \"218\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LI\",\n" +
            "      \"country\": \"Liechtenstein\",\n" +
            "      \"phoneArea\": \"423\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LT\",\n" +
            "      \"country\": \"Lithuania\",\n" +
            "      \"phoneArea\": \"370\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LU\",\n" +
            "      \"country\": \"Luxembourg\",\n" +
            "      \"phoneArea\": \"352\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MO\",\n" +
            "      \"country\": \"Macau SAR\",\n" +
            "      \"phoneArea\": \"853\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MK\",\n" +
            "      \"country\": \"Macedonia, Former Yugoslav\",\n" +
            "      \"phoneArea\": \"389\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MG\",\n" +
            "      \"country\": \"Madagascar\",\n" +
            "      \"phoneArea\": \"261\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MW\",\n" +
            "      \"country\": \"Malawi\",\n" +
            "      \"phoneArea\": \"265\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MY\",\n" +
            "      \"country\": \"Malaysia\",\n" +
            "      \"phoneArea\": \"60\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MV\",\n" +
            "      \"country\": \"Republic of Maldives\",\n" +
            "      \"phoneArea\": \"960\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ML\",\n" +
            "      \"country\": \"Mali\",\n" +
            "      \"phoneArea\": \"223\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MT\",\n" +
            "      \"country\": \"Malta\",\n" +
            "      \"phoneArea\": \"356\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MH\",\n" +
            "      \"country\": \"Marshall Islands\",\n" +
            "      \"phoneArea\": \"692\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MR\",\n" +
            "      \"country\": \"Mauritania\",\n" +
            "      \"phoneArea\": \"222\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MU\",\n" +
            "      \"country\": \"Mauritius\",\n" +
            "      \"phoneArea\": \"230\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"YT\",\n" +
            "      \"country\": \"Mayotte\",\n" +
            "      \"phoneArea\": \"262\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MX\",\n" +
            "      \"country\": \"Mexico\",\n" +
            "      \"phoneArea\": \"52\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"FM\",\n" +
            "      \"country\": \"Micronesia, Federal State of\",\n" +
            "      \"phoneArea\": \"691\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MD\",\n" +
            "      \"country\": \"Moldova, Republic of\",\n" +
            "      \"phoneArea\": \"373\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MC\",\n" +
            "      \"country\": \"Monaco\",\n" +
            "      \"phoneArea\": \"377\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MN\",\n" +
            "      \"country\": \"Mongolia (Outer)\",\n" +
            "      \"phoneArea\": \"976\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ME\",\n" +
            "      \"country\": \"Montenegro\",\n" +
            "      \"phoneArea\": \"382\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MA\",\n" +
            "      \"country\": \"Morocco\",\n" +
            "      \"phoneArea\": \"212\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MZ\",\n" +
            "      \"country\": \"Mozambique\",\n" +
            "      \"phoneArea\": \"258\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NA\",\n" +
            "      \"country\": \"Namibia\",\n" +
            "      \"phoneArea\": \"264\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NR\",\n" +
            "      \"country\": \"Nauru\",\n" +
            "      \"phoneArea\": \"674\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NP\",\n" +
            "      \"country\": \"Nepal\",\n" +
            "      \"phoneArea\": \"977\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NL\",\n" +
            "      \"country\": \"Netherlands\",\n" +
            "      \"phoneArea\": \"31\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AN\",\n" +
            "      \"country\": \"Netherlands Antilles\",\n" +
            "      \"phoneArea\": \"599\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NC\",\n" +
            "      \"country\": \"New Caledonia\",\n" +
            "      \"phoneArea\": \"687\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NZ\",\n" +
            "      \"country\": \"New Zealand\",\n" +
            "      \"phoneArea\": \"64\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NI\",\n" +
            "      \"country\": \"Nicaragua\",\n" +
            "      \"phoneArea\": \"505\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NE\",\n" +
            "      \"country\": \"Niger\",\n" +
            "      \"phoneArea\": \"227\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NG\",\n" +
            "      \"country\": \"Nigeria\",\n" +
            "      \"phoneArea\": \"234\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NU\",\n" +
            "      \"country\": \"Niue\",\n" +
            "      \"phoneArea\": \"683\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KP\",\n" +
            "      \"country\": \"Korea, North\",\n" +
            "      \"phoneArea\": \"850\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NO\",\n" +
            "      \"country\": \"Norway\",\n" +
            "      \"phoneArea\": \"47\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"OM\",\n" +
            "      \"country\": \"Oman\",\n" +
            "      \"phoneArea\": \"968\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PK\",\n" +
            "      \"country\": \"Pakistan\",\n" +
            "      \"phoneArea\": \"92\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PW\",\n" +
            "      \"country\": \"Palau Island\",\n" +
            "      \"phoneArea\": \"680\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PA\",\n" +
            "      \"country\": \"Panama\",\n" +
            "      \"phoneArea\": \"507\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PG\",\n" +
            "      \"country\": \"Papua-New Guinea\",\n" +
            "      \"phoneArea\": \"675\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PY\",\n" +
            "      \"country\": \"Paraguay\",\n" +
            "      \"phoneArea\": \"595\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PE\",\n" +
            "      \"country\": \"Peru\",\n" +
            "      \"phoneArea\": \"51\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PH\",\n" +
            "      \"country\": \"Philippines\",\n" +
            "      \"phoneArea\": \"63\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PN\",\n" +
            "      \"country\": \"Pitcairn\",\n" +
            "      \"phoneArea\": \"870\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PL\",\n" +
            "      \"country\": \"Poland\",\n" +
            "      \"phoneArea\": \"48\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PT\",\n" +
            "      \"country\": \"Portugal\",\n" +
            "      \"phoneArea\": \"351\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PR\",\n" +
            "      \"country\": \"Puerto Rico\",\n" +
            "      \"phoneArea\": \"1\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"QA\",\n" +
            "      \"country\": \"Qatar\",\n" +
            "      \"phoneArea\": \"974\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"RO\",\n" +
            "      \"country\": \"Romania\",\n" +
            "      \"phoneArea\": \"40\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"RU\",\n" +
            "      \"country\": \"Russian Federation\",\n" +
            "      \"phoneArea\": \"7\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"RW\",\n" +
            "      \"country\": \"Rwanda\",\n" +
            "      \"phoneArea\": \"250\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BL\",\n" +
            "      \"country\": \"Saint Barthélemy\",\n" +
            "      \"phoneArea\": \"590\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"WS\",\n" +
            "      \"country\": \"Samoa\",\n" +
            "      \"phoneArea\": \"685\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SM\",\n" +
            "      \"country\": \"San Marino\",\n" +
            "      \"phoneArea\": \"378\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ST\",\n" +
            "      \"country\": \"Sao Tome and Principe\",\n" +
            "      \"phoneArea\": \"239\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SA\",\n" +
            "      \"country\": \"Saudi Arabia\",\n" +
            "      \"phoneArea\": \"966\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SN\",\n" +
            "      \"country\": \"Senegal\",\n" +
            "      \"phoneArea\": \"221\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"RS\",\n" +
            "      \"country\": \"Serbia\",\n" +
            "      \"phoneArea\": \"381\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SC\",\n" +
            "      \"country\": \"Seychelles\",\n" +
            "      \"phoneArea\": \"248\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SL\",\n" +
            "      \"country\": \"Sierra Leone\",\n" +
            "      \"phoneArea\": \"232\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SG\",\n" +
            "      \"country\": \"Singapore\",\n" +
            "      \"phoneArea\": \"65\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SK\",\n" +
            "      \"country\": \"Slovakia\",\n" +
            "      \"phoneArea\": \"421\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SI\",\n" +
            "      \"country\": \"Slovenia\",\n" +
            "      \"phoneArea\": \"386\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SB\",\n" +
            "      \"country\": \"Solomon Islands\",\n" +
            "      \"phoneArea\": \"677\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SO\",\n" +
            "      \"country\": \"Somalia\",\n" +
            "      \"phoneArea\": \"252\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ZA\",\n" +
            "      \"country\": \"South Africa\",\n" +
            "      \"phoneArea\": \"27\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KR\",\n" +
            "      \"country\": \"Korea, South\",\n" +
            "      \"phoneArea\": \"82\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ES\",\n" +
            "      \"country\": \"Spain\",\n" +
            "      \"phoneArea\": \"34\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LK\",\n" +
            "      \"country\": \"Sri Lanka\",\n" +
            "      \"phoneArea\": \"94\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SH\",\n" +
            "      \"country\": \"Saint Helena\",\n" +
            "      \"phoneArea\": \"290\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PM\",\n" +
            "      \"country\": \"Saint Pierre and Miguelon\",\n" +
            "      \"phoneArea\": \"508\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SD\",\n" +
            "      \"country\": \"Sudan\",\n" +
            "      \"phoneArea\": \"249\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SR\",\n" +
            "      \"country\": \"Surinam\",\n" +
            "      \"phoneArea\": \"597\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SZ\",\n" +
            "      \"country\": \"Swaziland\",\n" +
            "      \"phoneArea\": \"268\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SE\",\n" +
            "      \"country\": \"Sweden\",\n" +
            "      \"phoneArea\": \"46\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CH\",\n" +
            "      \"country\": \"Switzerland\",\n" +
            "      \"phoneArea\": \"41\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SY\",\n" +
            "      \"country\": \"Syrian Arab Republic\",\n" +
            "      \"phoneArea\": \"963\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TW\",\n" +
            "      \"country\": \"Taiwan\",\n" +
            "      \"phoneArea\": \"886\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TJ\",\n" +
            "      \"country\": \"Tajikistan\",\n" +
            "      \"phoneArea\": \"992\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TZ\",\n" +
            "      \"country\": \"Tanzania\",\n" +
            "      \"phoneArea\": \"255\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TH\",\n" +
            "      \"country\": \"Thailand\",\n" +
            "      \"phoneArea\": \"66\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TG\",\n" +
            "      \"country\": \"Togo\",\n" +
            "      \"phoneArea\": \"228\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TK\",\n" +
            "      \"country\": \"Tokelau\",\n" +
            "      \"phoneArea\": \"690\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TO\",\n" +
            "      \"country\": \"Tonga\",\n" +
            "      \"phoneArea\": \"676\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TN\",\n" +
            "      \"country\": \"Tunisia\",\n" +
            "      \"phoneArea\": \"216\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TR\",\n" +
            "      \"country\": \"Turkey\",\n" +
            "      \"phoneArea\": \"90\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TM\",\n" +
            "      \"country\": \"Turkmenistan\",\n" +
            "      \"phoneArea\": \"993\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TV\",\n" +
            "      \"country\": \"Tuvalu\",\n" +
            "      \"phoneArea\": \"688\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AE\",\n" +
            "      \"country\": \"United Arab Emirates\",\n" +
            "      \"phoneArea\": \"971\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"UG\",\n" +
            "      \"country\": \"Uganda\",\n" +
            "      \"phoneArea\": \"256\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GB\",\n" +
            "      \"country\": \"United Kingdom\",\n" +
            "      \"phoneArea\": \"44\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"UA\",\n" +
            "      \"country\": \"Ukraine\",\n" +
            "      \"phoneArea\": \"380\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"UY\",\n" +
            "      \"country\": \"Uruguay\",\n" +
            "      \"phoneArea\": \"598\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"USCA\",\n" +
            "      \"country\": \"United States / Canada\",\n" +
            "      \"phoneArea\": \"1\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"UZ\",\n" +
            "      \"country\": \"Uzbekistan\",\n" +
            "      \"phoneArea\": \"998\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"VU\",\n" +
            "      \"country\": \"Vanuatu\",\n" +
            "      \"phoneArea\": \"678\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"VA\",\n" +
            "      \"country\": \"Vatican City\",\n" +
            "      \"phoneArea\": \"39\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"VE\",\n" +
            "      \"country\": \"Venezuela\",\n" +
            "      \"phoneArea\": \"58\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"VN\",\n" +
            "      \"country\": \"Vietnam\",\n" +
            "      \"phoneArea\": \"84\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"WF\",\n" +
            "      \"country\": \"Wallis and Futuna\",\n" +
            "      \"phoneArea\": \"681\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"YE\",\n" +
            "      \"country\": \"Yemen\",\n" +
            "      \"phoneArea\": \"967\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ZM\",\n" +
            "      \"country\": \"Zambia\",\n" +
            "      \"phoneArea\": \"260\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ZW\",\n" +
            "      \"country\": \"Zimbabwe\",\n" +
            "      \"phoneArea\": \"263\"\n" +
            "    }\n" +
            "  ],\n" +
            "  Chinese: [\n" +
            "    {\n" +
            "      \"countryCode\": \"AF\",\n" +
            "      \"country\": \"阿富汗\",\n" +
            "      \"phoneArea\": \"93\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AL\",\n" +
            "      \"country\": \"阿尔巴尼亚\",\n" +
            "      \"phoneArea\": \"355\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"DZ\",\n" +
            "      \"country\": \"阿尔及利亚\",\n" +
            "      \"phoneArea\": \"213\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AD\",\n" +
            "      \"country\": \"安道尔\",\n" +
            "      \"phoneArea\": \"376\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AO\",\n" +
            "      \"country\": \"安哥拉\",\n" +
            "      \"phoneArea\": \"244\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AQ\",\n" +
            "      \"country\": \"南极洲\",\n" +
            "      \"phoneArea\": \"672\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AR\",\n" +
            "      \"country\": \"阿根廷\",\n" +
            "      \"phoneArea\": \"54\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AM\",\n" +
            "      \"country\": \"亚美尼亚\",\n" +
            "      \"phoneArea\": \"374\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AW\",\n" +
            "      \"country\": \"阿鲁巴\",\n" +
            "      \"phoneArea\": \"297\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AU\",\n" +
            "      \"country\": \"澳大利亚\",\n" +
            "      \"phoneArea\": \"61\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AT\",\n" +
            "      \"country\": \"奥地利\",\n" +
            "      \"phoneArea\": \"43\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AZ\",\n" +
            "      \"country\": \"阿塞拜疆\",\n" +
            "      \"phoneArea\": \"994\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BH\",\n" +
            "      \"country\": \"巴林\",\n" +
            "      \"phoneArea\": \"973\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BD\",\n" +
            "      \"country\": \"孟加拉\",\n" +
            "      \"phoneArea\": \"880\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BY\",\n" +
            "      \"country\": \"白俄罗斯\",\n" +
            "      \"phoneArea\": \"375\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BE\",\n" +
            "      \"country\": \"比利时\",\n" +
            "      \"phoneArea\": \"32\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BZ\",\n" +
            "      \"country\": \"伯利兹\",\n" +
            "      \"phoneArea\": \"501\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BJ\",\n" +
            "      \"country\": \"贝宁\",\n" +
            "      \"phoneArea\": \"229\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BT\",\n" +
            "      \"country\": \"不丹\",\n" +
            "      \"phoneArea\": \"975\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BO\",\n" +
            "      \"country\": \"玻利维亚\",\n" +
            "      \"phoneArea\": \"591\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BA\",\n" +
            "      \"country\": \"波斯尼亚\",\n" +
            "      \"phoneArea\": \"387\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BW\",\n" +
            "      \"country\": \"博次瓦那\",\n" +
            "      \"phoneArea\": \"267\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BR\",\n" +
            "      \"country\": \"巴西\",\n" +
            "      \"phoneArea\": \"55\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BN\",\n" +
            "      \"country\": \"文莱\",\n" +
            "      \"phoneArea\": \"673\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BG\",\n" +
            "      \"country\": \"保加利亚\",\n" +
            "      \"phoneArea\": \"359\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BF\",\n" +
            "      \"country\": \"布基纳法索\",\n" +
            "      \"phoneArea\": \"226\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MM\",\n" +
            "      \"country\": \"缅甸\",\n" +
            "      \"phoneArea\": \"95\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BI\",\n" +
            "      \"country\": \"布隆迪\",\n" +
            "      \"phoneArea\": \"257\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KH\",\n" +
            "      \"country\": \"柬埔寨\",\n" +
            "      \"phoneArea\": \"855\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CM\",\n" +
            "      \"country\": \"喀麦隆\",\n" +
            "      \"phoneArea\": \"237\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CV\",\n" +
            "      \"country\": \"佛得角\",\n" +
            "      \"phoneArea\": \"238\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CF\",\n" +
            "      \"country\": \"中非.\",\n" +
            "      \"phoneArea\": \"236\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TD\",\n" +
            "      \"country\": \"乍得\",\n" +
            "      \"phoneArea\": \"235\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CL\",\n" +
            "      \"country\": \"智利\",\n" +
            "      \"phoneArea\": \"56\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CN\",\n" +
            "      \"country\": \"中国大陆\",\n" +
            "      \"phoneArea\": \"86\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CX\",\n" +
            "      \"country\": \"圣诞岛\",\n" +
            "      \"phoneArea\": \"61\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CC\",\n" +
            "      \"country\": \"科科斯群岛\",\n" +
            "      \"phoneArea\": \"61\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CO\",\n" +
            "      \"country\": \"哥伦比亚\",\n" +
            "      \"phoneArea\": \"57\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KM\",\n" +
            "      \"country\": \"科摩罗\",\n" +
            "      \"phoneArea\": \"269\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CG\",\n" +
            "      \"country\": \"刚果\",\n" +
            "      \"phoneArea\": \"242\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CD\",\n" +
            "      \"country\": \"刚国民国\",\n" +
            "      \"phoneArea\": \"243\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CK\",\n" +
            "      \"country\": \"库克岛\",\n" +
            "      \"phoneArea\": \"682\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CR\",\n" +
            "      \"country\": \"哥斯达黎加\",\n" +
            "      \"phoneArea\": \"506\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"HR\",\n" +
            "      \"country\": \"克罗地亚\",\n" +
            "      \"phoneArea\": \"385\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CU\",\n" +
            "      \"country\": \"古巴\",\n" +
            "      \"phoneArea\": \"53\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CY\",\n" +
            "      \"country\": \"塞浦路斯\",\n" +
            "      \"phoneArea\": \"357\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CZ\",\n" +
            "      \"country\": \"捷克共和国\",\n" +
            "      \"phoneArea\": \"420\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"DK\",\n" +
            "      \"country\": \"丹麦\",\n" +
            "      \"phoneArea\": \"45\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"DJ\",\n" +
            "      \"country\": \"吉布提\",\n" +
            "      \"phoneArea\": \"253\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TL\",\n" +
            "      \"country\": \"东帝汶\",\n" +
            "      \"phoneArea\": \"670\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"EC\",\n" +
            "      \"country\": \"厄瓜多尔\",\n" +
            "      \"phoneArea\": \"593\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"EG\",\n" +
            "      \"country\": \"埃及\",\n" +
            "      \"phoneArea\": \"20\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SV\",\n" +
            "      \"country\": \"萨尔瓦多\",\n" +
            "      \"phoneArea\": \"503\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GQ\",\n" +
            "      \"country\": \"赤道几内亚\",\n" +
            "      \"phoneArea\": \"240\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ER\",\n" +
            "      \"country\": \"厄立特里亚\",\n" +
            "      \"phoneArea\": \"291\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"EE\",\n" +
            "      \"country\": \"爱沙尼亚\",\n" +
            "      \"phoneArea\": \"372\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ET\",\n" +
            "      \"country\": \"埃塞俄比亚\",\n" +
            "      \"phoneArea\": \"251\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"FK\",\n" +
            "      \"country\": \"福克兰群岛(马尔维纳斯)\",\n" +
            "      \"phoneArea\": \"500\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"FO\",\n" +
            "      \"country\": \"法罗群岛\",\n" +
            "      \"phoneArea\": \"298\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"FJ\",\n" +
            "      \"country\": \"斐济\",\n" +
            "      \"phoneArea\": \"679\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"FI\",\n" +
            "      \"country\": \"芬兰\",\n" +
            "      \"phoneArea\": \"358\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"FR\",\n" +
            "      \"country\": \"法国\",\n" +
            "      \"phoneArea\": \"33\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PF\",\n" +
            "      \"country\": \"法属波利尼西亚\",\n" +
            "      \"phoneArea\": \"689\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GA\",\n" +
            "      \"country\": \"加蓬\",\n" +
            "      \"phoneArea\": \"241\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GM\",\n" +
            "      \"country\": \"冈比亚\",\n" +
            "      \"phoneArea\": \"220\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GE\",\n" +
            "      \"country\": \"格鲁吉亚\",\n" +
            "      \"phoneArea\": \"995\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"DE\",\n" +
            "      \"country\": \"德国\",\n" +
            "      \"phoneArea\": \"49\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GH\",\n" +
            "      \"country\": \"加纳\",\n" +
            "      \"phoneArea\": \"233\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GI\",\n" +
            "      \"country\": \"直布罗陀\",\n" +
            "      \"phoneArea\": \"350\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GR\",\n" +
            "      \"country\": \"希腊\",\n" +
            "      \"phoneArea\": \"30\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GL\",\n" +
            "      \"country\": \"格陵兰岛\",\n" +
            "      \"phoneArea\": \"299\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GT\",\n" +
            "      \"country\": \"危地马拉\",\n" +
            "      \"phoneArea\": \"502\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GN\",\n" +
            "      \"country\": \"几内亚\",\n" +
            "      \"phoneArea\": \"224\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GW\",\n" +
            "      \"country\": \"几内亚比绍\",\n" +
            "      \"phoneArea\": \"245\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GY\",\n" +
            "      \"country\": \"圭亚那\",\n" +
            "      \"phoneArea\": \"592\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"HT\",\n" +
            "      \"country\": \"海地\",\n" +
            "      \"phoneArea\": \"509\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"HN\",\n" +
            "      \"country\": \"洪都拉斯\",\n" +
            "      \"phoneArea\": \"504\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"HK\",\n" +
            "      \"country\": \"香港\",\n" +
            "      \"phoneArea\": \"852\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"HU\",\n" +
            "      \"country\": \"匈牙利\",\n" +
            "      \"phoneArea\": \"36\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"IN\",\n" +
            "      \"country\": \"印度\",\n" +
            "      \"phoneArea\": \"91\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ID\",\n" +
            "      \"country\": \"印度尼西亚\",\n" +
            "      \"phoneArea\": \"62\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"IR\",\n" +
            "      \"country\": \"伊朗\",\n" +
            "      \"phoneArea\": \"98\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"IQ\",\n" +
            "      \"country\": \"伊拉克\",\n" +
            "      \"phoneArea\": \"964\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"IE\",\n" +
            "      \"country\": \"爱尔兰\",\n" +
            "      \"phoneArea\": \"353\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"IM\",\n" +
            "      \"country\": \"马恩岛 \",\n" +
            "      \"phoneArea\": \"44\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"IL\",\n" +
            "      \"country\": \"以色列\",\n" +
            "      \"phoneArea\": \"972\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"IT\",\n" +
            "      \"country\": \"意大利\",\n" +
            "      \"phoneArea\": \"39\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CI\",\n" +
            "      \"country\": \"科特迪瓦(象牙海岸)\",\n" +
            "      \"phoneArea\": \"225\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"JP\",\n" +
            "      \"country\": \"日本\",\n" +
            "      \"phoneArea\": \"81\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"JO\",\n" +
            "      \"country\": \"约旦\",\n" +
            "      \"phoneArea\": \"962\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KZ\",\n" +
            "      \"country\": \"哈萨克\",\n" +
            "      \"phoneArea\": \"7\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KE\",\n" +
            "      \"country\": \"肯尼亚\",\n" +
            "      \"phoneArea\": \"254\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KI\",\n" +
            "      \"country\": \"基里巴斯\",\n" +
            "      \"phoneArea\": \"686\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KW\",\n" +
            "      \"country\": \"科威特\",\n" +
            "      \"phoneArea\": \"965\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KG\",\n" +
            "      \"country\": \"吉尔吉斯斯坦\",\n" +
            "      \"phoneArea\": \"996\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LA\",\n" +
            "      \"country\": \"老挝\",\n" +
            "      \"phoneArea\": \"856\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LV\",\n" +
            "      \"country\": \"拉脱维亚\",\n" +
            "      \"phoneArea\": \"371\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LB\",\n" +
            "      \"country\": \"黎巴嫩\",\n" +
            "      \"phoneArea\": \"961\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LS\",\n" +
            "      \"country\": \"莱索托\",\n" +
            "      \"phoneArea\": \"266\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LR\",\n" +
            "      \"country\": \"利比里亚\",\n" +
            "      \"phoneArea\": \"231\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LY\",\n" +
            "      \"country\": \"利比亚\",\n" +
            "      \"phoneArea\": \"218\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LI\",\n" +
            "      \"country\": \"列支敦士登\",\n" +
            "      \"phoneArea\": \"423\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LT\",\n" +
            "      \"country\": \"立陶宛\",\n" +
            "      \"phoneArea\": \"370\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LU\",\n" +
            "      \"country\": \"卢森堡\",\n" +
            "      \"phoneArea\": \"352\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MO\",\n" +
            "      \"country\": \"澳门\",\n" +
            "      \"phoneArea\": \"853\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MK\",\n" +
            "      \"country\": \"马其顿,前南斯拉夫\",\n" +
            "      \"phoneArea\": \"389\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MG\",\n" +
            "      \"country\": \"马达加斯加\",\n" +
            "      \"phoneArea\": \"261\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MW\",\n" +
            "      \"country\": \"马拉维\",\n" +
            "      \"phoneArea\": \"265\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MY\",\n" +
            "      \"country\": \"马来西亚\",\n" +
            "      \"phoneArea\": \"60\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MV\",\n" +
            "      \"country\": \"马尔维斯\",\n" +
            "      \"phoneArea\": \"960\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ML\",\n" +
            "      \"country\": \"马里\",\n" +
            "      \"phoneArea\": \"223\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MT\",\n" +
            "      \"country\": \"马耳他\",\n" +
            "      \"phoneArea\": \"356\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MH\",\n" +
            "      \"country\": \"马绍尔群岛\",\n" +
            "      \"phoneArea\": \"692\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MR\",\n" +
            "      \"country\": \"毛里塔尼亚\",\n" +
            "      \"phoneArea\": \"222\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MU\",\n" +
            "      \"country\": \"毛里求斯\",\n" +
            "      \"phoneArea\": \"230\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"YT\",\n" +
            "      \"country\": \"梅奥\",\n" +
            "      \"phoneArea\": \"262\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MX\",\n" +
            "      \"country\": \"墨西哥\",\n" +
            "      \"phoneArea\": \"52\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"FM\",\n" +
            "      \"country\": \"密克罗尼西亚\",\n" +
            "      \"phoneArea\": \"691\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MD\",\n" +
            "      \"country\": \"摩尔多瓦共和国\",\n" +
            "      \"phoneArea\": \"373\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MC\",\n" +
            "      \"country\": \"摩纳哥\",\n" +
            "      \"phoneArea\": \"377\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MN\",\n" +
            "      \"country\": \"蒙古\",\n" +
            "      \"phoneArea\": \"976\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ME\",\n" +
            "      \"country\": \"黑山\",\n" +
            "      \"phoneArea\": \"382\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MA\",\n" +
            "      \"country\": \"摩洛哥\",\n" +
            "      \"phoneArea\": \"212\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"MZ\",\n" +
            "      \"country\": \"莫桑比克\",\n" +
            "      \"phoneArea\": \"258\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NA\",\n" +
            "      \"country\": \"纳米比亚\",\n" +
            "      \"phoneArea\": \"264\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NR\",\n" +
            "      \"country\": \"瑙鲁\",\n" +
            "      \"phoneArea\": \"674\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NP\",\n" +
            "      \"country\": \"尼泊尔\",\n" +
            "      \"phoneArea\": \"977\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NL\",\n" +
            "      \"country\": \"荷兰\",\n" +
            "      \"phoneArea\": \"31\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AN\",\n" +
            "      \"country\": \"荷属安的列斯群岛\",\n" +
            "      \"phoneArea\": \"599\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NC\",\n" +
            "      \"country\": \"新喀里多尼亚岛\",\n" +
            "      \"phoneArea\": \"687\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NZ\",\n" +
            "      \"country\": \"新西兰\",\n" +
            "      \"phoneArea\": \"64\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NI\",\n" +
            "      \"country\": \"尼加拉瓜\",\n" +
            "      \"phoneArea\": \"505\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NE\",\n" +
            "      \"country\": \"尼日尔\",\n" +
            "      \"phoneArea\": \"227\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NG\",\n" +
            "      \"country\": \"尼日利亚\",\n" +
            "      \"phoneArea\": \"234\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NU\",\n" +
            "      \"country\": \"纽埃\",\n" +
            "      \"phoneArea\": \"683\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KP\",\n" +
            "      \"country\": \"朝鲜\",\n" +
            "      \"phoneArea\": \"850\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"NO\",\n" +
            "      \"country\": \"挪威\",\n" +
            "      \"phoneArea\": \"47\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"OM\",\n" +
            "      \"country\": \"阿曼\",\n" +
            "      \"phoneArea\": \"968\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PK\",\n" +
            "      \"country\": \"巴基斯坦\",\n" +
            "      \"phoneArea\": \"92\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PW\",\n" +
            "      \"country\": \"帛琉群岛\",\n" +
            "      \"phoneArea\": \"680\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PA\",\n" +
            "      \"country\": \"巴拿马\",\n" +
            "      \"phoneArea\": \"507\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PG\",\n" +
            "      \"country\": \"巴布亚\",\n" +
            "      \"phoneArea\": \"675\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PY\",\n" +
            "      \"country\": \"巴拉圭\",\n" +
            "      \"phoneArea\": \"595\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PE\",\n" +
            "      \"country\": \"秘鲁\",\n" +
            "      \"phoneArea\": \"51\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PH\",\n" +
            "      \"country\": \"菲律宾\",\n" +
            "      \"phoneArea\": \"63\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PN\",\n" +
            "      \"country\": \"皮特凯恩群岛\",\n" +
            "      \"phoneArea\": \"870\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PL\",\n" +
            "      \"country\": \"波兰\",\n" +
            "      \"phoneArea\": \"48\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PT\",\n" +
            "      \"country\": \"葡萄牙\",\n" +
            "      \"phoneArea\": \"351\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PR\",\n" +
            "      \"country\": \"波多黎各\",\n" +
            "      \"phoneArea\": \"1\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"QA\",\n" +
            "      \"country\": \"卡塔尔\",\n" +
            "      \"phoneArea\": \"974\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"RO\",\n" +
            "      \"country\": \"罗马尼亚\",\n" +
            "      \"phoneArea\": \"40\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"RU\",\n" +
            "      \"country\": \"俄罗斯\",\n" +
            "      \"phoneArea\": \"7\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"RW\",\n" +
            "      \"country\": \"卢旺达\",\n" +
            "      \"phoneArea\": \"250\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"BL\",\n" +
            "      \"country\": \"圣巴托洛缪岛\",\n" +
            "      \"phoneArea\": \"590\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"WS\",\n" +
            "      \"country\": \"萨摩亚群岛\",\n" +
            "      \"phoneArea\": \"685\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SM\",\n" +
            "      \"country\": \"圣马利诺\",\n" +
            "      \"phoneArea\": \"378\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ST\",\n" +
            "      \"country\": \"圣多美和普林西比\",\n" +
            "      \"phoneArea\": \"239\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SA\",\n" +
            "      \"country\": \"沙特阿拉伯\",\n" +
            "      \"phoneArea\": \"966\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SN\",\n" +
            "      \"country\": \"塞内加尔\",\n" +
            "      \"phoneArea\": \"221\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"RS\",\n" +
            "      \"country\": \"塞尔维亚 \",\n" +
            "      \"phoneArea\": \"381\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SC\",\n" +
            "      \"country\": \"塞舌尔\",\n" +
            "      \"phoneArea\": \"248\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SL\",\n" +
            "      \"country\": \"塞拉利昻\",\n" +
            "      \"phoneArea\": \"232\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SG\",\n" +
            "      \"country\": \"新加坡\",\n" +
            "      \"phoneArea\": \"65\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SK\",\n" +
            "      \"country\": \"斯洛伐克\",\n" +
            "      \"phoneArea\": \"421\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SI\",\n" +
            "      \"country\": \"斯洛文尼亚\",\n" +
            "      \"phoneArea\": \"386\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SB\",\n" +
            "      \"country\": \"所罗门群岛\",\n" +
            "      \"phoneArea\": \"677\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SO\",\n" +
            "      \"country\": \"索马里\",\n" +
            "      \"phoneArea\": \"252\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ZA\",\n" +
            "      \"country\": \"南非\",\n" +
            "      \"phoneArea\": \"27\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"KR\",\n" +
            "      \"country\": \"韩国\",\n" +
            "      \"phoneArea\": \"82\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ES\",\n" +
            "      \"country\": \"西班牙\",\n" +
            "      \"phoneArea\": \"34\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"LK\",\n" +
            "      \"country\": \"斯里兰卡\",\n" +
            "      \"phoneArea\": \"94\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SH\",\n" +
            "      \"country\": \"圣海琳那\",\n" +
            "      \"phoneArea\": \"290\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"PM\",\n" +
            "      \"country\": \"圣皮埃尔 \",\n" +
            "      \"phoneArea\": \"508\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SD\",\n" +
            "      \"country\": \"苏丹\",\n" +
            "      \"phoneArea\": \"249\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SR\",\n" +
            "      \"country\": \"苏里南\",\n" +
            "      \"phoneArea\": \"597\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SZ\",\n" +
            "      \"country\": \"斯威士兰\",\n" +
            "      \"phoneArea\": \"268\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SE\",\n" +
            "      \"country\": \"瑞典\",\n" +
            "      \"phoneArea\": \"46\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"CH\",\n" +
            "      \"country\": \"瑞士\",\n" +
            "      \"phoneArea\": \"41\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"SY\",\n" +
            "      \"country\": \"叙利亚\",\n" +
            "      \"phoneArea\": \"963\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TW\",\n" +
            "      \"country\": \"台湾\",\n" +
            "      \"phoneArea\": \"886\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TJ\",\n" +
            "      \"country\": \"塔吉克斯坦\",\n" +
            "      \"phoneArea\": \"992\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TZ\",\n" +
            "      \"country\": \"坦桑尼亚\",\n" +
            "      \"phoneArea\": \"255\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TH\",\n" +
            "      \"country\": \"泰国\",\n" +
            "      \"phoneArea\": \"66\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TG\",\n" +
            "      \"country\": \"多哥\",\n" +
            "      \"phoneArea\": \"228\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TK\",\n" +
            "      \"country\": \"托克劳\",\n" +
            "      \"phoneArea\": \"690\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TO\",\n" +
            "      \"country\": \"汤加王国\",\n" +
            "      \"phoneArea\": \"676\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TN\",\n" +
            "      \"country\": \"突尼斯\",\n" +
            "      \"phoneArea\": \"216\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TR\",\n" +
            "      \"country\": \"土耳其\",\n" +
            "      \"phoneArea\": \"90\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TM\",\n" +
            "      \"country\": \"土库曼\",\n" +
            "      \"phoneArea\": \"993\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"TV\",\n" +
            "      \"country\": \"图瓦卢\",\n" +
            "      \"phoneArea\": \"688\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"AE\",\n" +
            "      \"country\": \"阿联酋\",\n" +
            "      \"phoneArea\": \"971\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"UG\",\n" +
            "      \"country\": \"乌干达\",\n" +
            "      \"phoneArea\": \"256\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"GB\",\n" +
            "      \"country\": \"英国\",\n" +
            "      \"phoneArea\": \"44\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"UA\",\n" +
            "      \"country\": \"乌克兰\",\n" +
            "      \"phoneArea\": \"380\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"UY\",\n" +
            "      \"country\": \"乌拉圭\",\n" +
            "      \"phoneArea\": \"598\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"USCA\",\n" +
            "      \"country\": \"美国 / 加拿大\",\n" +
            "      \"phoneArea\": \"1\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"UZ\",\n" +
            "      \"country\": \"乌兹别克\",\n" +
            "      \"phoneArea\": \"998\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"VU\",\n" +
            "      \"country\": \"瓦努阿图\",\n" +
            "      \"phoneArea\": \"678\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"VA\",\n" +
            "      \"country\": \"梵蒂冈\",\n" +
            "      \"phoneArea\": \"39\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"VE\",\n" +
            "      \"country\": \"委内瑞拉\",\n" +
            "      \"phoneArea\": \"58\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"VN\",\n" +
            "      \"country\": \"越南\",\n" +
            "      \"phoneArea\": \"84\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"WF\",\n" +
            "      \"country\": \"瓦利斯和富图纳群岛\",\n" +
            "      \"phoneArea\": \"681\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"YE\",\n" +
            "      \"country\": \"也门\",\n" +
            "      \"phoneArea\": \"967\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ZM\",\n" +
            "      \"country\": \"赞比亚\",\n" +
            "      \"phoneArea\": \"260\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"countryCode\": \"ZW\",\n" +
            "      \"country\": \"津巴布韦\",\n" +
            "      \"phoneArea\": \"263\"\n" +
            "    }\n" +
            "  ]\n" +
            "}";
    /**
     * Listener that receives search results, suggestions and index letters. It stays null until
     * attachView sets it. recordHistory checks it for null before doing any work, while search
     * calls showResults on it directly, so attachView has to run before the first search.
     */
    public SearchResultListener view;
    /**
     * The null initializer is overwritten in the constructor by an anonymous AbstractSearcher, so
     * an instance built through the constructor holds a searcher unless a caller reassigns this
     * public field.
     */
    public Searcher searcher = null;
    /**
     * Uppercased first letters of the header items, in list order, filled by addLetterHeaders and
     * handed as this same object to showHistory. addLetterHeaders only appends, so recordHistory
     * clears it first. A second addLetterHeaders call without clearing would add each letter
     * again, turning [A, B] into [A, B, A, B].
     */
    public List<String> letters = new ArrayList<>();

    /**
     * Leaves the presenter detached and wires the searcher to this presenter's list builder.
     * Nothing is parsed here; the JSON is first read when buildCountryList runs through getItems
     * or recordHistory.
     */
    public CountryListPresenter() {
        this.view = null;
        // The anonymous subclass is an inner class of this presenter, so getItems reads
        // countryJson at call time. Text swapped in by recordHistory therefore also feeds later
        // searches, without the searcher being rebuilt.
        searcher = new AbstractSearcher() {
            @Override
            public List<CommonalitySearchListInfo> getItems() {
                // Returns a freshly parsed and sorted list on each call, with no caching and no
                // letter headers. The items handed out here are plain country items, and each call
                // costs a full parse of the JSON text plus a pinyin conversion per entry.
                return buildCountryList();
            }
        };
    }

    /**
     * Passes the typed text to the searcher and forwards the list it returns straight to
     * showResults, with no headers added and no letters collected. view is used without a null
     * check, so attachView must have been called before this method.
     */
    @Override
    public void search(CharSequence text) {
        // The matching rules live in the searcher; this presenter only contributes the item list
        // through getItems.
        List<CommonalitySearchListInfo> result = searcher.filter(text);
        view.showResults(result);
    }

    /**
     * Optionally replaces the JSON source with its first argument. Then, when a view is attached,
     * it rebuilds the full list, adds letter headers and sends the letters and the headed list to
     * the view. Nothing is stored as a history list here: the single argument, when used, becomes
     * the whole new country data.
     */
    @Override
    public void recordHistory(String... histories) {
        // A null varargs array and a call with no arguments both skip the replacement and leave
        // countryJson as it was. The rebuild below still runs in both cases when a view is
        // attached.
        if (histories != null && histories.length > 0) {
            // Only the first argument is read; any further arguments are ignored.
            String h = histories[0];
            // TextUtils.isEmpty treats null and the empty string alike, so recordHistory(null) and
            // recordHistory("") keep the current text. Any other string becomes the new source
            // without a check. If it is not a JSON object, buildCountryList prints the error and
            // yields an empty list from then on, until parsable text is supplied again.
            if (!TextUtils.isEmpty(h))
                countryJson = h;
        }

        // Without an attached view nothing is built, so a call made before attachView only updates
        // countryJson. The new text still takes effect for later searches and later calls.
        if (view != null) {
            List<CommonalitySearchListInfo> suggestions;
            // Parses the possibly just-replaced countryJson, so the suggestions reflect the
            // argument given to this same call.
            suggestions = buildCountryList();
            // letters must be emptied before addLetterHeaders appends to it. Otherwise the letters
            // from the previous call would stay in front of the new ones and the view would
            // receive each letter twice.
            letters.clear();
            // The headed list replaces the plain one. It is a LinkedList in which header items,
            // with only other set by addLetterHeaders, sit in front of each run of country items.
            suggestions = addLetterHeaders(suggestions);
            // showHistory is skipped when addLetterHeaders added no letter, for instance when the
            // parsed list is empty or no item carries a non-empty first letter.
            if (!CollectionUtils.isEmpty(letters))
                view.showHistory(letters);

            // Suggestions are sent whether or not letters were sent. They go after showHistory, so
            // when letters exist the view receives them before the headed list.
            view.showSuggestions(suggestions);
        }
    }

    /**
     * Replaces any earlier listener without notifying it. Passing null detaches the presenter,
     * after which recordHistory skips all of its view work.
     */
    @Override
    public void attachView(SearchResultListener searchResultListener) {
        this.view = searchResultListener;
    }

    /**
     * Parses countryJson into one item per array entry and returns them sorted by simpleSpell. The
     * array comes from a list key when present, otherwise from the English or Chinese key chosen
     * by locale. The display field is named by showName and defaults to country. Each item keeps
     * the display name, phone area, country code and the entry's own JSON text, plus spelling
     * fields used for sorting and indexing. A JSON error is printed, and whatever was built before
     * it is still sorted and returned.
     */
    public List<CommonalitySearchListInfo> buildCountryList() {
        // Created before the try block so that the catch path can still sort and return whatever
        // was collected.
        List<CommonalitySearchListInfo> countryList = new ArrayList<>();
        // Only JSONException is caught here; any other exception raised inside leaves the method.
        try {
            // Parsing happens on each call, so a replaced countryJson is seen at once. Text that
            // is not a JSON object throws here, and the method then returns an empty list.
            JSONObject jsonObject = new JSONObject(countryJson);
            // optJSONArray returns null both when list is absent and when it holds something other
            // than an array, so either case falls back to the language arrays. A replacement text
            // shaped as {"showName":"name","list":[...]} is read from list, with name as the
            // display field.
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            // The built-in data has no "list"; it holds one array per language, named by "country".
            if (jsonArray == null)
                jsonArray = jsonObject.optJSONArray(LocaleUtils.isChinese() ? "Chinese" : "English");
            // showName names the per-entry field used as the display name. The built-in data has
            // no such key, so optString returns the fallback country. The English Albania entry
            // thus yields the name Albania, and the Chinese entry yields its Chinese name.
            String showKey = jsonObject.optString("showName", "country");

            // The length is read once; the loop never modifies the array, so the bound stays valid
            // throughout.
            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {
                // getJSONObject throws when an element is not an object, ending the loop early.
                // The items already added are kept and sorted, so a bad element in the middle
                // truncates the list rather than emptying it.
                JSONObject item = jsonArray.getJSONObject(i);
                // Each entry gets its own new item, so item objects are not shared between calls
                // or between entries.
                CommonalitySearchListInfo info = new CommonalitySearchListInfo();
                // optString returns an empty string when the display field is missing, so such an
                // entry still produces an item, with an empty name.
                String name = item.optString(showKey);
                // The phone area stays text and is not parsed as a number. Codes repeat in the
                // built-in data: 61 is shared by AU, CX and CC, 1 by PR and USCA, 7 by KZ and RU,
                // 44 by IM and GB, and 39 by IT and VA. A phone area therefore does not identify
                // one entry, while countryCode does.
                String phoneArea = item.optString("phoneArea");
                // The name after addChinaPrefix, not the raw field, is what gets stored, spelled
                // and sorted. The pinyin and first letter below follow any change that call makes.
                name = LocaleUtils.addChinaPrefix(name);
                // getName is read back below as the pinyin input, so the spelling follows whatever
                // this setter stores.
                info.setName(name);
                // The whole entry is kept as JSON text. Fields of a replacement text beyond the
                // three read here are still carried with the item.
                info.setAllInfo(item.toString());
                info.setPhoneArea(phoneArea);
                // Codes are copied as given. Most in the built-in data are two letters, while the
                // combined United States / Canada entry uses the four-letter USCA. An entry
                // without the field gets an empty string.
                info.setCountryCode(item.optString("countryCode"));

                // The language is read once per entry. It only decides whether the spelling fields
                // are filled and does not affect name, phone area or code.
                String currentLanguage = LocaleUtils.getCurrentLanguage();
                // Both comparisons ignore case, so JA or ZH-TW match as well. For these two values
                // no spelling is computed, and firstLetter, simpleSpell and wholeSpell keep
                // whatever the item starts with. Any other value, such as en or zh-cn, takes the
                // pinyin path.
                boolean isSpecialLanguage = "ja".equalsIgnoreCase(currentLanguage) || "zh-tw".equalsIgnoreCase(currentLanguage);
                if (!isSpecialLanguage) {
                    // The pinyin conversion runs on the stored display name. The same spell string
                    // then feeds the first letter, the short spell and the whole spell, so the
                    // three stay consistent with one another.
                    String spell = PinyinConverter.getInstance().toPinyin(info.getName());
                    // indexLetter receives both the name and its spell. Its result is what
                    // addLetterHeaders later groups by, and an empty result leaves the item
                    // without a header of its own.
                    String firstSpell = IndexLetters.indexLetter(info.getName(), spell);
                    info.setFirstLetter(firstSpell);
                    // Under a Chinese locale the sort key is the initials extracted from the
                    // pinyin; otherwise it is the whole spell. CountryComparator sorts on
                    // simpleSpell, so the locale changes the ordering key and not only the
                    // displayed names.
                    info.setSimpleSpell(LocaleUtils.isChinese() ? PinyinConverter.getInstance().extractInitials(spell) : spell);
                    // wholeSpell keeps the full pinyin even when simpleSpell holds only initials,
                    // so both forms are available on the item.
                    info.setWholeSpell(spell);
                }
                // Items are added in JSON array order. That order survives the sort below only
                // among items whose simpleSpell compares equal.
                countryList.add(info);
            }

        } catch (JSONException e) {
            // The exception is printed and not rethrown. Callers cannot tell a failed parse from
            // an empty array; they receive the partial or empty list either way.
            e.printStackTrace();
        }

        // Collections.sort is stable, so entries with equal simpleSpell keep their JSON order. The
        // sort runs even after a parse failure, on whatever was collected, and an empty list sorts
        // without calling the comparator.
        Collections.sort(countryList, new CountryComparator());
        // A new ArrayList is returned on each call, so callers may reorder or wrap it without
        // affecting later results.
        return countryList;
    }

    /**
     * Returns a new list with a header item in front of each run of items sharing a first letter,
     * and appends each header's letter, uppercased, to letters. Example: first letters a, a, b,
     * empty, b give header a, item, item, header b, item, item, item, and letters gains A and B.
     * The input list is not modified. Headers follow changes in firstLetter, so items with equal
     * letters must sit next to each other to share one header.
     */
    public List<CommonalitySearchListInfo> addLetterHeaders(List<CommonalitySearchListInfo> items) {
        // Only appends happen, so a LinkedList serves. The result holds the original item objects
        // next to the new headers, not copies of them.
        List<CommonalitySearchListInfo> list = new LinkedList<>();
        // Starts empty so that the first non-empty first letter differs from it and opens the
        // first header.
        String currentLetter = "";
        int size = items.size();
        // items.get(i) is cheap for the ArrayList that buildCountryList returns, which is the
        // input recordHistory passes.
        for (int i = 0; i < size; i++) {
            CommonalitySearchListInfo item = items.get(i);

            String firstLetter = item.getFirstLetter();
            // An empty or null letter never opens a header and does not reset currentLetter, so a
            // run interrupted by such an item continues without a new header. The comparison is
            // case-sensitive: a followed by A opens two headers, and letters receives A twice. A
            // letter that reappears after a different one also gets a second header.
            if (!TextUtils.isEmpty(firstLetter) && !currentLetter.equals(firstLetter)) {
                // A header is a fresh item on which only other is set here, carrying the letter in
                // its original case.
                CommonalitySearchListInfo info = new CommonalitySearchListInfo();
                info.setOther(firstLetter);
                list.add(info);
                // letters gets the uppercase form while the header keeps the original case:
                // firstLetter b gives a header with other b and adds B to letters. toUpperCase
                // without arguments uses the default locale.
                letters.add(firstLetter.toUpperCase());
                // Tracking the last header letter, not the last item's letter, is what lets items
                // with an empty letter pass without breaking a run.
                currentLetter = firstLetter;
            }

            // Every input item is kept, in input order, after any header it triggered. The
            // result's size is the input size plus one per header; for the five-item example above
            // that is 5 + 2 = 7.
            list.add(item);
        }
        // The returned list is a separate object from the input, but it shares the input's item
        // objects.
        return list;
    }

    /**
     * Orders items by simpleSpell with two sentinel values: an item whose simpleSpell is @ goes
     * first, and one whose simpleSpell is # goes last. Every other pair falls back to
     * String.compareTo. Both sides need a non-null simpleSpell; buildCountryList sets it only
     * outside the ja and zh-tw case.
     */
    public class CountryComparator implements Comparator<CommonalitySearchListInfo> {

        @Override
        public int compare(CommonalitySearchListInfo lhs, CommonalitySearchListInfo rhs) {
            // Tested before the natural comparison so that @ and # take precedence. If lhs is @ or
            // rhs is #, the result is -1 and lhs goes first: lhs abc against rhs # yields -1, so
            // abc precedes #. This test runs first, so lhs @ against rhs # also gives -1.
            if (lhs.getSimpleSpell().equals("@") || rhs.getSimpleSpell().equals("#")) {
                return -1;
            } else if (lhs.getSimpleSpell().equals("#") || rhs.getSimpleSpell().equals("@")) {
                // The mirror case, reached only when the first test failed. If lhs is # or rhs is
                // @, the result is 1: lhs # against rhs abc places abc first.
                return 1;
            }
            // String.compareTo compares UTF-16 code units and is case-sensitive, so keys starting
            // with Z (code 90) sort before keys starting with a (97). Example: ag against ae
            // compares g (103) with e (101) and returns 2, placing ae first. A key that is a
            // prefix of another sorts first, so ab precedes abc.
            return lhs.getSimpleSpell().compareTo(rhs.getSimpleSpell());
        }
    }
}
