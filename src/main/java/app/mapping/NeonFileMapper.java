/*
 * Builds the public neon file and sub-file views from internal transmit commands and sub-file
 * infos. convertFile maps the state, copies each field value into a FileValue, keys it by field id
 * or by field name, derives display name, icon, description, VCP flag and RF interfaces from the
 * id-keyed values, and exposes only the name-keyed ones as the file's fields. Identity comes from
 * the file reference and the file definition. Any Exception raised inside either conversion is
 * caught and rethrown as a MappingException carrying a core GENERAL_ERROR status.
 */
package app.mapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.telmerex.mobile.sdk.runtime.CoreErrorCode;
import com.telmerex.mobile.sdk.runtime.SdkUtils;

import core.StatusInfo;

import exception.MappingException;

import com.telmerex.mobile.sdk.runtime.model.NeonFileFieldType;
import com.telmerex.mobile.sdk.runtime.model.NeonFileFieldValue;
import com.telmerex.mobile.sdk.runtime.model.NeonFileInfo;
import com.telmerex.mobile.sdk.runtime.model.NeonFileState;
import com.telmerex.mobile.sdk.runtime.model.NeonSubFileInfo;
import com.telmerex.mobile.sdk.runtime.model.RfInterface;

import model.FieldId;
import model.FieldValue;
import model.FileField;
import model.SubFileInfo;
import model.TransmitCommand;

public class NeonFileMapper {

    /**
     * Field-id keys looked up in the id-keyed map to fill the matching NeonFile properties.
     */
    private static final String PROPERTY_DISPLAY_NAME = "displayName";
    private static final String PROPERTY_ICON = "icon";
    private static final String PROPERTY_DESCRIPTION = "description";
    private static final String PROPERTY_VCP = "vcp";
    private static final String PROPERTY_BLE_ENABLED = "rfInterfaceBleEnabled";
    private static final String PROPERTY_HCE_ENABLED = "rfInterfaceHceEnabled";


    /**
     * Convert a SDK file instance to a mobile SDK neon file.
     *
     * @param fileInstance to convert.
     * @return the converted SDK file instance.
     * @throws MappingException if the conversion fails
     */
    public static NeonFileInfo convertFile(TransmitCommand fileInstance) throws MappingException {
        try {
            NeonFile neonFile = new NeonFile();
            // The unknown state is refused with a MappingException instead of being mapped.
            switch (fileInstance.getState()) {
                case rejected:
                    neonFile.setState(NeonFileState.REJECTED);
                    break;
                case available:
                    neonFile.setState(NeonFileState.AVAILABLE);
                    break;
                case deployed:
                    neonFile.setState(NeonFileState.DEPLOYED);
                    break;
                case removed:
                    neonFile.setState(NeonFileState.REMOVED);
                    break;
                case deploy_in_progress:
                    neonFile.setState(NeonFileState.DEPLOY_IN_PROGRESS);
                    break;
                case remove_in_progress:
                    neonFile.setState(NeonFileState.REMOVE_IN_PROGRESS);
                    break;
                case request_add:
                    neonFile.setState(NeonFileState.REQUEST_ADD);
                    break;
                case request_remove:
                    neonFile.setState(NeonFileState.REQUEST_REMOVE);
                    break;
                case unknown: {
                    StatusInfo err = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Unknown Filestate");
                    throw new MappingException(err);
                }
            }

            neonFile.setTimestamp(fileInstance.getTimestamp());
            // values addressed by field id, used for the well-known properties below
            Map<String, NeonFileFieldValue> fileValues = new HashMap<>();
            // values addressed by field name, exposed as the file's fields
            Map<String, NeonFileFieldValue> defaultFields = new HashMap<>();

            for (FileField f : fileInstance.getFields()){
                final FieldValue fileValue = f.getValue();

                // A value type outside the three cases leaves the FileValue at its defaults: type
                // unknownValue, empty strings and 0.
                FileValue value = new FileValue();
                switch (fileValue.getType()) {
                    case stringValue:
                        value.setStringValue(fileValue.getStringValue(),NeonFileFieldType.stringValue);
                        break;
                    case base64Value:
                        value.setStringValue(fileValue.getBase64Value(),NeonFileFieldType.base64Value);
                        break;
                    case longValue:
                        value.setLongValue(fileValue.getLongValue(),NeonFileFieldType.longValue);
                        break;
                }

                // A field id takes precedence over a field name; fields with neither, or with a
                // null id or name, are skipped, and a repeated key overwrites the earlier value.
                if (f.hasFieldId()) {
                    final FieldId fieldId = f.getFieldId();
                    if (fieldId == null) continue;
                    fileValues.put(fieldId.getKey(), value);
                }
                else if (f.hasFieldName()) {
                    final String fieldName = f.getFieldName();
                    if (fieldName == null) continue;
                    defaultFields.put(fieldName, value);
                }
            }


            // Without a reference the file gets no id, so hasFileId reports false.
            if(fileInstance.getFileReference() != null){
                neonFile.setFileId(fileInstance.getFileReference().getFileId());
                neonFile.setProjectId(fileInstance.getFileReference().getProjectId());
            }

            // The definition is read after the reference, so when both exist the definition's
            // project id overwrites the reference's.
            if(fileInstance.getFileDefinition() != null){
                neonFile.setFileDefName(fileInstance.getFileDefinition().getName());
                neonFile.setProjectId(fileInstance.getFileDefinition().getProjectId());
            }

            // Each missing property falls back to the empty string; a present value of the wrong
            // type also reads as empty, because FileValue keeps unused slots empty.
            if (fileValues.containsKey(PROPERTY_DISPLAY_NAME)) {
                final NeonFileFieldValue displayName = fileValues.get(PROPERTY_DISPLAY_NAME);
                neonFile.setDisplayName(displayName.getStringValue());
            } else {
                neonFile.setDisplayName("");
            }

            if (fileValues.containsKey(PROPERTY_ICON)) {
                final NeonFileFieldValue icon = fileValues.get(PROPERTY_ICON);
                // The icon is read from the base64 slot, so an icon stored as a plain string
                // becomes empty.
                neonFile.setIcon(icon.getBase64Value());
            }
            else {
                neonFile.setIcon("");
            }

            if (fileValues.containsKey(PROPERTY_DESCRIPTION)) {
                final NeonFileFieldValue description = fileValues.get(PROPERTY_DESCRIPTION);
                neonFile.setDescription(description.getStringValue());
            }
            else {
                neonFile.setDescription("");
            }

            if (fileValues.containsKey(PROPERTY_VCP)) {
                final NeonFileFieldValue vcp = fileValues.get(PROPERTY_VCP);
                // Any positive number enables VCP; 0, a negative number or a non-long value, which
                // reads as 0, disables it.
                if(vcp.getLongValue() > 0) {
                    neonFile.setVcpEnabled(true);
                }
                else{
                    neonFile.setVcpEnabled(false);
                }
            }
            else{
                neonFile.setVcpEnabled(false);
            }


            // BLE adds both peripheral and central roles; e.g. rfInterfaceBleEnabled 1 and
            // rfInterfaceHceEnabled 1 give [BLE_PERIPHERAL, BLE_CENTRAL, NFC_HCE], and neither
            // gives an empty list.
            List<RfInterface> rfTypes = new ArrayList<>(2);
            if (fileValues.containsKey(PROPERTY_BLE_ENABLED)) {
                final NeonFileFieldValue bleEnabled = fileValues.get(PROPERTY_BLE_ENABLED);
                if (bleEnabled.getLongValue() > 0) {
                    rfTypes.add(RfInterface.BLE_PERIPHERAL);
                    rfTypes.add(RfInterface.BLE_CENTRAL);
                }
            }

            if (fileValues.containsKey(PROPERTY_HCE_ENABLED)) {
                final NeonFileFieldValue hceEnabled = fileValues.get(PROPERTY_HCE_ENABLED);
                if (hceEnabled.getLongValue() > 0) {
                    rfTypes.add(RfInterface.NFC_HCE);
                }
            }


            neonFile.setRfInterfaces(rfTypes);



            // Only name-keyed values become visible through NeonFile.getStringField; the id-keyed
            // ones served only the properties above.
            neonFile.setFields(defaultFields);
            // Availability is stored as the file's enabled flag.
            neonFile.setAvailable(fileInstance.isAvailable());
            neonFile.setPersistent(fileInstance.isPersistent());
            neonFile.setLocked(fileInstance.isLocked());

            return neonFile;
        }
        catch (Exception ex) {
            // Every caught exception gets the same GENERAL_ERROR code and text, whatever its
            // origin.
            StatusInfo err = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "General Error.", ex);
            throw new MappingException(err);
        }
    }

    /**
     * Convert a SDK sub-file instance to a mobile SDK neon sub-file.
     *
     * @param subFileInfo to convert.
     * @return the converted SDK sub-file instance.
     * @throws MappingException if the conversion fails
     */
    public static NeonSubFileInfo convertSubFile(SubFileInfo subFileInfo) throws MappingException {
        try {
            NeonSubFile neonSubFileInfo = new NeonSubFile();
            // Without a file reference the sub-file keeps project id 0 and no file id.
            if(subFileInfo.getFileReference() != null){
                neonSubFileInfo.setFileId(subFileInfo.getFileReference().getFileId());
                neonSubFileInfo.setProjectId(subFileInfo.getFileReference().getProjectId());
            }
            return neonSubFileInfo;
        }
        catch (Exception ex) {
            StatusInfo err = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "General Error.", ex);
            throw new MappingException(err);
        }
    }
}
