/*
 * Builds a list model preloaded with three dictionaries, each passed to the inherited fillModel
 * under its own string key: sex, social status and identity document type.
 */
package unnamed;

import ru.medsoftpro.util.FillerListModel;

public class DictionaryListModel extends FillerListModel {
    
    public DictionaryListModel() {
        super ();
        
        // список социальных статусов
        StatusDictionary socStatus = new StatusDictionary();
        
        fillModel("SEX", new String[] {
                "мужской",
                "женский"
        });

        // The status names come from StatusDictionary, so their order and wording are kept in that
        // one class rather than written out again here.
        fillModel("SOC_STATUS", socStatus.getStatuses());

        fillModel("DOCUMENT_TYPE", new String[] {
                "паспорт гражданина РФ",
                "свидетельство о рождении",
                "паспорт гражданина СССР",
                "загран паспорт гр. СССР",
                "удост. личности офицера",
                "справка об освобождении",
                "паспорт Минморфлота",
                "воен. билет солдата",
                "дипломатический паспорт гр. России",
                "иностранный паспорт",
                "свид. о регистрации иммигранта",
                "вид на жительство",
                "удост. беженца РФ",
                "вр. удост. личности гр. РФ",
                "загранпаспорт гр. РФ",
                "паспорт моряка",
                "воен. билет офицера запаса",
                "водительское удостоверение",
                "иные документы"
        });
    }
}
