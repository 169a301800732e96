-- The RECOCASE database: every table the program reads and writes, in Access DDL.
-- The database server runs it statement by statement on a new database file, skipping these comment lines.
CREATE TABLE viewpoint (id LONG PRIMARY KEY, viewpointAgentId LONG, name TEXT(255), style INTEGER);
CREATE TABLE viewpointuc (id LONG PRIMARY KEY, [trigger] MEMO);
CREATE TABLE viewpointsc (id LONG PRIMARY KEY, viewpointUcID LONG);
CREATE TABLE viewpointAgent (id LONG PRIMARY KEY, userId LONG, name TEXT(255), usecaseId LONG);
CREATE TABLE unstrTVpScenario (id LONG PRIMARY KEY, viewpointScenarioId LONG, actions MEMO);
CREATE TABLE strT1VpScenario (id LONG PRIMARY KEY, viewpointScenarioId LONG, position1 INTEGER, step TEXT(255), action MEMO, extrans MEMO);
CREATE TABLE strT2VpScenario (id LONG PRIMARY KEY, viewpointScenarioId LONG, position1 INTEGER, step TEXT(255), agentId LONG, action MEMO, systemStep YESNO, extrans MEMO);
CREATE TABLE vpUcPrecondition (id LONG PRIMARY KEY, viewpointUsecaseId LONG, nr INTEGER, condition MEMO, extrans MEMO);
CREATE TABLE vpUcSuccessEndcondition (id LONG PRIMARY KEY, viewpointUsecaseId LONG, nr INTEGER, condition MEMO, extrans MEMO);
CREATE TABLE vpUcFailedEndcondition (id LONG PRIMARY KEY, viewpointUsecaseId LONG, nr INTEGER, condition MEMO, extrans MEMO);
CREATE TABLE strT1VpUcSuccessScenario (id LONG PRIMARY KEY, viewpointUsecaseId LONG, position1 INTEGER, step TEXT(255), action MEMO, extrans MEMO);
CREATE TABLE strT1VpUcExtension (id LONG PRIMARY KEY, viewpointUsecaseId LONG, position1 INTEGER, step TEXT(255), action MEMO, extrans MEMO);
CREATE TABLE strT1VpUcVariation (id LONG PRIMARY KEY, viewpointUsecaseId LONG, position1 INTEGER, step TEXT(255), action MEMO, extrans MEMO);
CREATE TABLE strT2VpUcSuccessScenario (id LONG PRIMARY KEY, viewpointUsecaseId LONG, position1 INTEGER, step TEXT(255), actorId LONG, action MEMO, systemStep YESNO, extrans MEMO);
CREATE TABLE strT2VpUcExtension (id LONG PRIMARY KEY, viewpointUsecaseId LONG, position1 INTEGER, step TEXT(255), actorId LONG, action MEMO, systemStep YESNO, extrans MEMO);
CREATE TABLE strT2VpUcVariation (id LONG PRIMARY KEY, viewpointUsecaseId LONG, position1 INTEGER, step TEXT(255), actorId LONG, action MEMO, systemStep YESNO, extrans MEMO);
CREATE TABLE groupVP (groupid LONG PRIMARY KEY, description TEXT(255), usecaseid LONG, info MEMO, UC YESNO);
CREATE TABLE groupMembers (id LONG PRIMARY KEY, groupid LONG, viewpointid LONG);
CREATE TABLE diagram (id LONG PRIMARY KEY, [usecase id] LONG, name TEXT(255));
CREATE TABLE objects (id LONG PRIMARY KEY, objNumber LONG, diagramId LONG, viewpointName TEXT(255), action MEMO, owner TEXT(255), step TEXT(255));
CREATE TABLE attributes (id LONG PRIMARY KEY, diagramId LONG, attributeNumber LONG, attribute TEXT(255));
CREATE TABLE crossTable (id LONG PRIMARY KEY, object LONG, diagramId LONG, attribute LONG);
CREATE TABLE node (id LONG PRIMARY KEY, nodeId LONG, diagramId LONG, [Left] LONG, [Top] LONG, hidden TEXT(20), conector TEXT(20));
CREATE TABLE edge (id LONG PRIMARY KEY, diagramId LONG, parent LONG, son LONG);
CREATE TABLE nodeObj (id LONG PRIMARY KEY, nodeId LONG, diagramId LONG, objNumber LONG);
CREATE TABLE resolved (id LONG PRIMARY KEY, usecaseId LONG, sentence MEMO, flag TEXT(50));
CREATE TABLE usecase (id LONG PRIMARY KEY, projectId LONG, name TEXT(255), functReq MEMO, [trigger] MEMO, style INTEGER);
CREATE TABLE users (id LONG PRIMARY KEY, name TEXT(50), login TEXT(30), passwd TEXT(30), admin YESNO, analyst YESNO, valid YESNO);
CREATE TABLE project (id LONG PRIMARY KEY, name TEXT(255), description MEMO, system TEXT(255));
CREATE TABLE actor (id LONG PRIMARY KEY, usecaseId LONG, type TEXT(255), description MEMO);
CREATE TABLE agentVpScenario (id LONG PRIMARY KEY, viewpointScenarioId LONG, actorId LONG, name TEXT(255));
CREATE TABLE synonym (id LONG PRIMARY KEY, projectId LONG, nr INTEGER, phrase TEXT(255), synonymNr INTEGER);
CREATE TABLE ucPrecondition (id LONG PRIMARY KEY, usecaseId LONG, nr INTEGER, condition MEMO, extrans MEMO);
CREATE TABLE ucSuccessEndcondition (id LONG PRIMARY KEY, usecaseId LONG, nr INTEGER, condition MEMO, extrans MEMO);
CREATE TABLE ucFailedEndcondition (id LONG PRIMARY KEY, usecaseId LONG, nr INTEGER, condition MEMO, extrans MEMO);
CREATE TABLE strT1UcSuccessScenario (id LONG PRIMARY KEY, usecaseId LONG, position1 INTEGER, step TEXT(255), action MEMO, extrans MEMO);
CREATE TABLE strT1UcExtension (id LONG PRIMARY KEY, usecaseId LONG, position1 INTEGER, step TEXT(255), action MEMO, extrans MEMO);
CREATE TABLE strT1UcVariation (id LONG PRIMARY KEY, usecaseId LONG, position1 INTEGER, step TEXT(255), action MEMO, extrans MEMO);
-- deleting a saved lattice (persistence.CDiagram) removes its rows in the child tables too
ALTER TABLE objects ADD CONSTRAINT fkObjDiag FOREIGN KEY (diagramId) REFERENCES diagram (id) ON DELETE CASCADE;
ALTER TABLE attributes ADD CONSTRAINT fkAttrDiag FOREIGN KEY (diagramId) REFERENCES diagram (id) ON DELETE CASCADE;
ALTER TABLE crossTable ADD CONSTRAINT fkCrossDiag FOREIGN KEY (diagramId) REFERENCES diagram (id) ON DELETE CASCADE;
ALTER TABLE node ADD CONSTRAINT fkNodeDiag FOREIGN KEY (diagramId) REFERENCES diagram (id) ON DELETE CASCADE;
ALTER TABLE edge ADD CONSTRAINT fkEdgeDiag FOREIGN KEY (diagramId) REFERENCES diagram (id) ON DELETE CASCADE;
-- starting rows that no window creates: the first account (login analyst, password analyst),
-- one project with one use case, its actors, and a viewpoint agent of that account
INSERT INTO users (id, name, login, passwd, admin, analyst, valid) VALUES (1, 'Analyst', 'analyst', 'analyst', true, true, true);
INSERT INTO project (id, name, description, system) VALUES (1, 'Library', 'Lending books in a public library', 'Library system');
INSERT INTO usecase (id, projectId, name, functReq, [trigger], style) VALUES (1, 1, 'Borrow a book', 'A member borrows a book at the lending desk', 'A member brings a book to the desk', 0);
INSERT INTO actor (id, usecaseId, type, description) VALUES (1, 1, 'Member', 'A registered member of the library');
INSERT INTO actor (id, usecaseId, type, description) VALUES (2, 1, 'Librarian', 'The staff member at the lending desk');
INSERT INTO viewpointAgent (id, userId, name, usecaseId) VALUES (1, 1, 'Analyst', 1);
